/*
 * Stand-in for the Xiaomi mediation ad SDK, which no registry serves: written from its callers in
 * this module, it shows a plain placeholder ad and answers as the SDK would. See the README.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
