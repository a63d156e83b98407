/*
 * Stand-in for the Xiaomi mediation ad SDK, which no registry serves: written from its callers in
 * this module, it shows a plain placeholder ad and answers as the SDK would. See the README.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * The reward that a video watched to its end earns.
 */
public class MMAdReward {
}
