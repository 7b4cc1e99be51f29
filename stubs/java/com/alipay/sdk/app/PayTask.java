// Stand-in for Alipay's SDK class com.alipay.sdk.app.PayTask (the SDK is not served here), a
// billing stand-in: payV2 answers unpaid (6001, cancelled by the user) unless a test has called
// PayTask.payForTests(true). Then it pays as Alipay would: it posts the payment notification to
// the order's notify_url (the stand-in server credits the coins) and answers 9000.
package com.alipay.sdk.app;

import android.app.Activity;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PayTask {
    private static volatile boolean paysForTests;

    /** For tests only: true makes every later payV2 pay, false restores the unpaid answer. */
    public static void payForTests(boolean pay) {
        paysForTests = pay;
    }

    /**
     * The activity is ignored, whereas Alipay's PayTask uses it to show the payment screen.
     */
    public PayTask(Activity activity) {
    }

    /**
     * showLoading is ignored, whereas Alipay shows a loading indicator when it is true.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (!paysForTests) return answer("6001", "用户中途取消", "");
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        if (order.get("out_trade_no") == null || order.get("notify_url") == null) return answer("4000", "订单信息有误", "");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String tradeNo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        Map<String, String> notice = new LinkedHashMap<>();
        notice.put("notify_time", time);
        notice.put("notify_type", "trade_status_sync");
        notice.put("notify_id", UUID.randomUUID().toString().replace("-", ""));
        notice.put("app_id", order.getOrDefault("app_id", ""));
        notice.put("trade_no", tradeNo);
        notice.put("out_trade_no", order.get("out_trade_no"));
        notice.put("total_amount", order.getOrDefault("total_amount", ""));
        notice.put("subject", order.getOrDefault("subject", ""));
        notice.put("trade_status", "TRADE_SUCCESS");
        notice.put("gmt_payment", time);
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : notice.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            String reply = c.getResponseCode() == 200 ? new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim() : "";
            c.disconnect();
            if (!reply.equals("success")) return answer("4000", "订单支付失败", "");
        } catch (IOException e) {
            return answer("6002", "网络连接出错", "");
        }
        // Unlike a real Alipay result, this JSON has sign_type but no sign field, and the
        // notification posted above carries no signature either.
        String result = "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"app_id\":\"" + notice.get("app_id")
                + "\",\"out_trade_no\":\"" + notice.get("out_trade_no") + "\",\"trade_no\":\"" + tradeNo + "\",\"total_amount\":\""
                + notice.get("total_amount") + "\",\"charset\":\"utf-8\",\"timestamp\":\"" + time + "\"},\"sign_type\":\"RSA2\"}";
        return answer("9000", "", result);
    }

    private static Map<String, String> answer(String status, String memo, String result) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", status);
        answer.put("memo", memo);
        answer.put("result", result);
        return answer;
    }
}
