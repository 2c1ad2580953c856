package com.sydalia.agent.core.ui.insurance.support;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model2.CoverageItem;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;

import common.widget.dialog.BaseDialog;

/**
 * OrderHelper's consult dialog: the quote's insurer and premium, and the service hotline (its call
 * button opens the dialer). The quote may still be loading (null): then only the hotline shows.
 */
public final class ConsultDialog extends BaseDialog implements View.OnClickListener {

    private final CoverageItem quote;

    public ConsultDialog(Context context, CoverageItem quote) {
        super(context);
        this.quote = quote;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_consult;
    }

    @Override
    protected void initView() {
        TextView title = findView(R.id.text_title);
        TextView message = findView(R.id.message_text);
        if (quote != null && quote.mainProduct != null) {
            title.setText(quote.mainProduct.shortName + "报价咨询");
            message.setText("保费 " + CompanyRepository.formatPrice(quote.premium));
        } else {
            message.setVisibility(View.GONE);
        }
        findView(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        close();
    }
}
