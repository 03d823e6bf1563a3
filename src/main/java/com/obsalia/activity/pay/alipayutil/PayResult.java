package com.obsalia.activity.pay.alipayutil;

import android.text.TextUtils;

/**
 * 支付宝支付结果
 * <p>
 * PayTask.pay returns text of the form resultStatus={9000};memo={...};result={...}. resultStatus
 * "9000" means paid and "8000" means waiting for confirmation; any other value is a failure.
 * result carries the signed order string, which may itself contain ';' and braces, so a value
 * runs from its opening "{" to the "}" in front of the next field, or to the last "}".
 */
public class PayResult {

    private static final String[] KEYS = {"resultStatus", "memo", "result"};

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    /**
     * 取 key={value} 中的value：到下一个字段（"};memo={"等）之前的"}"，或最后一个"}"为止。找不到时返回null
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = -1;
        int from = 0;
        while (from < content.length()) {
            int index = content.indexOf(prefix, from);
            if (index < 0) {
                break;
            }
            // Must start the text or follow a ';', so "result" does not match inside "resultStatus".
            if (index == 0 || content.charAt(index - 1) == ';') {
                start = index + prefix.length();
                break;
            }
            from = index + 1;
        }
        if (start < 0) {
            return null;
        }
        int end = -1;
        for (String other : KEYS) {
            int next = content.indexOf("};" + other + "={", start);
            if (next >= 0 && (end < 0 || next < end)) {
                end = next;
            }
        }
        if (end < 0) {
            end = content.lastIndexOf('}');
        }
        return end < start ? null : content.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};result={" + result + "}";
    }
}
