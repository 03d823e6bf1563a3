/*
 * Turns the JSON text returned by the SMS verification service into a Chinese message for the
 * user. It reads the integer "status" field and maps each known code to a fixed message. For any
 * other code it uses the response's "description". In every remaining case it returns the generic
 * verification-failed text.
 */
package com.obsalia.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:MobUtil</p>
 */
public class MobUtil {

    /**
     * mobapi验证错误异常码对应错误信息
     *
     * @param content base message
     * @return
     */
    public static String getErrorMsg(String content) {
        // This default is returned when content is blank, has no "status", or cannot be parsed.
        String errorMsg = "验证失败";
        try {
            // Blank content skips parsing entirely, so the default message comes back.
            if (StrUtil.isNotBlank(content)) {
                JSONObject jsonBase = new JSONObject(content);
                if (jsonBase.has("status")) {
                    // A status that cannot be read as an int makes getInt throw a JSONException,
                    // which is caught below and leaves the default.
                    final int status = jsonBase.getInt("status");
                    // For example, {"status":468} selects the message for a wrong submitted code;
                    // every case ends in break, so only one message is set.
                    switch (status) {
                        case 252:
                            errorMsg = "发送短信条数超过限制";
                            break;
                        case 253:
                            errorMsg = "无权限进行此操作";
                            break;
                        case 254:
                            errorMsg = "无权限发送验证码";
                            break;
                        case 255:
                            errorMsg = "无权限发送国内验证码";
                            break;
                        case 256:
                            errorMsg = "无权限发送港澳台验证码";
                            break;
                        case 257:
                            errorMsg = "无权限发送国外验证码";
                            break;
                        case 258:
                            errorMsg = "操作过于频繁";
                            break;
                        // Codes 259 and 260 map to the same unknown-error text.
                        case 259:
                            errorMsg = "未知错误";
                            break;
                        case 260:
                            errorMsg = "未知错误";
                            break;
                        case 400:
                            errorMsg = "客户端请求不能被识别。";
                            break;
                        case 457:
                            errorMsg = "提交的手机号格式不正确（包括手机的区号）。";
                            break;
                        case 458:
                            errorMsg = "手机号码在发送黑名单中。";
                            break;
                        case 460:
                            errorMsg = "没有打开客户端发送短信的开关。";
                            break;
                        case 461:
                            errorMsg = "没有开通给当前地区发送短信的功能。";
                            break;
                        case 462:
                            errorMsg = "每分钟发送短信的数量超过限制。";
                            break;
                        case 463:
                            errorMsg = "手机号码在当前APP内每天发送短信的次数超出限制。";
                            break;
                        case 464:
                            errorMsg = "每台手机每天发送短信的次数超限。";
                            break;
                        case 465:
                            errorMsg = "手机号码在APP中每天发送短信的数量超限。";
                            break;
                        case 466:
                            errorMsg = "提交的校验验证码为空。";
                            break;
                        case 467:
                            errorMsg = "5分钟内校验错误超过3次，验证码失效。";
                            break;
                        case 468:
                            errorMsg = "用户提交校验的验证码错误。";
                            break;
                        case 470:
                            errorMsg = "账户的短信余额不足。";
                            break;
                        case 472:
                            errorMsg = "客户端请求发送短信验证过于频繁。";
                            break;
                        case 475:
                            errorMsg = "appKey的应用信息不存在";
                            break;
                        case 476:
                            errorMsg = "当前appkey发送短信的数量超过限额";
                            break;
                        case 477:
                            errorMsg = "当前手机号发送短信的数量超过限额";
                            break;
                        case 478:
                            errorMsg = "当前手机号在当前应用内发送超过限额";
                            break;
                        case 500:
                            errorMsg = "服务端程序报错。";
                            break;
                        case 600:
                            errorMsg = "API使用受限制。";
                            break;
                        case 601:
                            errorMsg = "短信发送受限。";
                            break;
                        case 602:
                            errorMsg = "无法发送此地区短信。";
                            break;
                        case 603:
                            errorMsg = "请填写正确的手机号码。";
                            break;
                        case 604:
                            errorMsg = "当前服务暂不支持此国家，请选择其它国家。";
                            break;
                        // For a code not listed, the response's own "description" is used when
                        // present: {"status":999,"description":"x"} returns "x", while
                        // {"status":999} keeps the default. Listed codes never read description.
                        default:
                            if (jsonBase.has("description")){
                                errorMsg = jsonBase.getString("description");
                            }
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON lands here, and the method still returns errorMsg, which is then the
            // default text.
            e.printStackTrace();
        }
        return errorMsg;
    }
}
