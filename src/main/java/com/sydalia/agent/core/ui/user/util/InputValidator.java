package com.sydalia.agent.core.ui.user.util;

import android.text.TextUtils;

import com.android.util.toast.ToastUtil;
import com.sydalia.agent.core.data.parse.model.VehicleModel;

import java.util.List;

/**
 * Checks of what the user types (each check shows its own toast when it fails, so callers just
 * return), the end time of the SMS-code countdown shared by the login and register pages, and the
 * car models handed from the car detail step to the model list.
 */
public final class InputValidator {

    /** The models found for the car being added; set before CarModelFrag opens, cleared after. */
    public static List<VehicleModel> carModels;

    /** When the running SMS-code countdown ends (ms), or -1 when none runs. */
    private static long countdownEnd = -1L;

    private InputValidator() {
    }

    public static long getCountdownEnd() {
        return countdownEnd;
    }

    public static void setCountdownEnd(long time) {
        countdownEnd = time;
    }

    /** An 11-digit mobile number starting with 1. */
    public static boolean isValidPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号码");
            return false;
        }
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.show("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /** A person's name: not blank. */
    public static boolean validateName(String name) {
        if (TextUtils.isEmpty(name) || name.trim().length() == 0) {
            ToastUtil.show("请输入姓名");
            return false;
        }
        return true;
    }

    /** An ID card number: 15 digits, or 17 digits and a check character that must match. */
    public static boolean isValidIdCard(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) {
            ToastUtil.show("请输入身份证号码");
            return false;
        }
        boolean valid = cardNo.matches("\\d{15}");
        if (cardNo.matches("\\d{17}[\\dXx]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (cardNo.charAt(i) - '0') * ((1 << (17 - i)) % 11);
            }
            valid = "10X98765432".charAt(sum % 11) == Character.toUpperCase(cardNo.charAt(17));
        }
        if (!valid) {
            ToastUtil.show("请输入正确的身份证号码");
        }
        return valid;
    }

    /** The name of the bank account's holder: not blank. */
    public static boolean isValidAccountName(String accountName) {
        if (TextUtils.isEmpty(accountName) || accountName.trim().length() == 0) {
            ToastUtil.show("请输入开户人姓名");
            return false;
        }
        return true;
    }

    /** A bank card number: 12 to 19 digits. */
    public static boolean isValidBankCardNo(String bankCardNo) {
        if (TextUtils.isEmpty(bankCardNo)) {
            ToastUtil.show("请输入银行卡号");
            return false;
        }
        if (!bankCardNo.matches("\\d{12,19}")) {
            ToastUtil.show("请输入正确的银行卡号");
            return false;
        }
        return true;
    }

    /** A car's plate, province character included: e.g. 京A12345 (6 characters after the letter for new-energy cars). */
    public static boolean validatePlate(String plate) {
        if (TextUtils.isEmpty(plate) || plate.length() <= 1) {
            ToastUtil.show("请输入车牌号码");
            return false;
        }
        if (!plate.matches("[\\u4e00-\\u9fa5][A-Za-z][A-Za-z0-9]{5,6}")) {
            ToastUtil.show("请输入正确的车牌号码");
            return false;
        }
        return true;
    }

    /** The car owner's name: not blank. */
    public static boolean validateOwner(String owner) {
        if (TextUtils.isEmpty(owner) || owner.trim().length() == 0) {
            ToastUtil.show("请输入车主姓名");
            return false;
        }
        return true;
    }

    /** An engine number: letters, digits and hyphens. */
    public static boolean validateEngineNo(String engineNo) {
        if (TextUtils.isEmpty(engineNo)) {
            ToastUtil.show("请输入发动机号");
            return false;
        }
        if (!engineNo.matches("[A-Za-z0-9\\-]+")) {
            ToastUtil.show("请输入正确的发动机号");
            return false;
        }
        return true;
    }

    /** A VIN (车架号): 17 letters and digits. */
    public static boolean validateVin(String vin) {
        if (TextUtils.isEmpty(vin)) {
            ToastUtil.show("请输入车架号");
            return false;
        }
        if (!vin.matches("[A-Za-z0-9]{17}")) {
            ToastUtil.show("请输入正确的车架号");
            return false;
        }
        return true;
    }
}
