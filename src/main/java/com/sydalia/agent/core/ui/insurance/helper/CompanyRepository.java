package com.sydalia.agent.core.ui.insurance.helper;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model.InsuranceCompany;
import com.sydalia.agent.core.data.model.InsuranceProduct;
import com.sydalia.agent.core.data.parse.DataApi;
import com.sydalia.agent.core.ui.user.frag.CarAddFrag;
import com.sydalia.agent.core.ui.user.frag.ProductType;
import com.sydalia.agent.core.ui.user.frag.UserLoginFrag;
import com.sydalia.agent.core.ui.user.frag.UserPageType;
import com.sydalia.common.SimpleFragAct;

import java.util.Locale;

/**
 * The insurers and insurance kinds the app knows (res/values/companies.xml), and how prices show.
 */
public final class CompanyRepository {

    private CompanyRepository() {
    }

    /**
     * A new product for the insurer code each time, since parsers fill it in; null for an
     * unknown code.
     */
    public static InsuranceProduct getProduct(Context context, String companyCode) {
        Resources res = context.getResources();
        int index = indexOf(res.getStringArray(R.array.insurer_codes), companyCode);
        if (index < 0) {
            return null;
        }
        InsuranceProduct product = new InsuranceProduct();
        product.companyCode = companyCode;
        product.name = res.getStringArray(R.array.insurer_names)[index];
        product.shortName = res.getStringArray(R.array.insurer_short_names)[index];
        // The id is the logo drawable the quote rows show.
        product.id = R.drawable.ic_default_company;
        return product;
    }

    /**
     * A new description of the insurance kind each time; null for an unknown code.
     */
    public static InsuranceCompany getCompany(Context context, String insuranceCode) {
        Resources res = context.getResources();
        int index = indexOf(res.getStringArray(R.array.insurance_codes), insuranceCode);
        if (index < 0) {
            return null;
        }
        InsuranceCompany company = new InsuranceCompany();
        company.name = res.getStringArray(R.array.insurance_names)[index];
        return company;
    }

    /**
     * The logo drawable of a car brand; the app ships one logo for every brand.
     */
    public static int getLogo(Context context, String brand) {
        return R.drawable.ic_car_brand;
    }

    /**
     * Opens the product page (questionnaire or plan tabs) for the current vehicle: without a
     * login the login page comes first and then the car list, without a vehicle the add-car page,
     * each of which goes on to the product page.
     */
    public static void open(Context context, ProductType type) {
        if (DataApi.getCurrentUser() == null) {
            UserLoginFrag.start(context, UserPageType.CAR_LIST, type);
        } else if (DataApi.getCurrentVehicle() == null) {
            CarAddFrag.launch(context, type);
        } else {
            SimpleFragAct.start(context, type.info);
        }
    }

    /**
     * The login page, which goes on to the page of the given type once logged in.
     */
    public static void startLogin(FragmentActivity activity, UserPageType target) {
        UserLoginFrag.start(activity, target, null);
    }

    private static int indexOf(String[] codes, String code) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Two decimals, e.g. 1234.5 gives "1234.50".
     */
    public static String formatAmount(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    /**
     * e.g. 1234.5 gives "￥1234.50".
     */
    public static String formatPrice(double price) {
        return "￥" + formatAmount(price);
    }

    /**
     * e.g. 1234.5 gives "合计：￥1234.50".
     */
    public static String formatTotalPrice(double price) {
        return "合计：" + formatPrice(price);
    }
}
