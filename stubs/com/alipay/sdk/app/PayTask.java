// Stand-in for Alipay's PayTask: a billing service that no run here may reach. pay returns at once
// and answers unpaid (the user left the payment), in Alipay's result-string form.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * Both arguments are ignored here, whereas Alipay's own pay acts on orderInfo.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
