package com.alipay.sdk.app;

/**
 * Stand-in for the Alipay SDK's pay-result parser (the callers named it by an obfuscated name):
 * reads a pay() result of the form "resultStatus={..};memo={..};result={..}".
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String raw) {
        if (raw != null) {
            resultStatus = valueOf(raw, "resultStatus");
            result = valueOf(raw, "result");
        }
    }

    private static String valueOf(String raw, String key) {
        int start = raw.indexOf(key + "={");
        if (start < 0) {
            return null;
        }
        start += key.length() + 2;
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        return end < start ? null : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
