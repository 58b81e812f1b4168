// Stand-in for Alipay's PayTask (billing is not rebuilt): every payment answers unpaid, the
// cancelled result of PayResultFormatter.buildCanceledResult() as resultStatus, memo and result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.PayResultFormatter;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        Matcher matcher = Pattern.compile("(\\w+)=\\{([^}]*)\\}").matcher(PayResultFormatter.buildCanceledResult());
        while (matcher.find()) {
            result.put(matcher.group(1), matcher.group(2));
        }
        return result;
    }
}
