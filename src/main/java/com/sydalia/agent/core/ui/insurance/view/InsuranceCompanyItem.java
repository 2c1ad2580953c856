/*
 * Dialog with one insurance company's details: name, buyer share as coloured text and as a pie
 * chart, description, optional remark, tag and rating. initView fills every view from the
 * InsuranceCompany given to the constructor. The close button closes the dialog through onClick.
 */
package com.sydalia.agent.core.ui.insurance.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.data.model.InsuranceCompany;
import common.widget.dialog.BaseDialog;

public final class InsuranceCompanyItem extends BaseDialog implements View.OnClickListener {

    private InsuranceCompany info;

    private TextView titleText;
    private ImageView chartView;

    private TextView buyerRatioText;
    private TextView percentText;

    private TextView descText;

    private TextView remarkText;

    private TextView tagText;
    private RatingBar ratingBar;
    private TextView remarkLabel;

    public InsuranceCompanyItem(Context context, InsuranceCompany info) {
        super(context);
        this.info = info;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.dialog_company_item;
    }

    @Override
    protected final void initView() {
        titleText = (TextView) findView(R.id.text_title);
        chartView = (ImageView) findView(R.id.image_chart);
        buyerRatioText = (TextView) findView(R.id.text_buyer_ratio);
        percentText = (TextView) findView(R.id.text_percent);

        descText = (TextView) findView(R.id.text_desc);

        remarkText = (TextView) findView(R.id.text_remark);
        remarkLabel = (TextView) findView(R.id.label_remark);
        tagText = (TextView) findView(R.id.text_tag);
        ratingBar = (RatingBar) findView(R.id.rating_bar);

        findView(R.id.btn_close).setOnClickListener(this);

        titleText.setText(info.name);
        // buyerRatioText & percentText
        int percent = info.buyRate;
        // Example: buyRate 35 gives "35%". The span colours its first index characters (3 here)
        // inside the sentence, and the same text is shown alone in the percent view.
        String percentText = String.valueOf(percent) + "%";
        int index = 0 + percentText.length();
        CharSequence text = percentText + "的用户会选择购买";
        SpannableString span = new SpannableString(text);
        ForegroundColorSpan colorSpanForPercent = new ForegroundColorSpan(
                Color.parseColor("#ffeb00"));
        span.setSpan(colorSpanForPercent, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        buyerRatioText.setText(span);
        // The local string shadows the field, so this. is needed to reach the TextView.
        this.percentText.setText(percentText);

        // chartView
        Bitmap inerBitmap = BitmapFactory
                .decodeResource(context.getResources(), R.drawable.bg_pie_chart_inner);
        Bitmap borderBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_pie_chart_border);
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, context.getResources().getDisplayMetrics());

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);

        // The output is a square whose side is the inner image width plus one stroke on each side.
        // Example: a 100 px inner image and 2 dp = 6 px on a 3x screen give a 112 px side.
        Bitmap output = Bitmap.createBitmap(Math.round(inerBitmap.getWidth() + 2
                * strokeWidth), Math.round(inerBitmap.getWidth() + 2 * strokeWidth),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        canvas.drawColor(Color.TRANSPARENT);

        // The offset centres the inner image, arcs and border in the output: (112 - 100) / 2 = 6
        // px.
        float centerOff = output.getWidth() / 2f - inerBitmap.getWidth() / 2f;
        canvas.drawBitmap(inerBitmap, centerOff, centerOff, paint);

        // The arc covers the share that does not buy. Example: buyRate 35 gives a 234-degree sweep
        // starting at 414 (54) degrees, which leaves a 126-degree wedge, 35% of the circle,
        // uncovered.
        float sweepAngle = ((360f * (100 - percent)) / 100f);
        float startAngle = 180 + sweepAngle;

        // The XOR pass clears the inner image's pixels under the arc, and the second pass fills
        // that hole in the chart colour, so the arc shows in a flat colour whatever the image had
        // there. At buyRate 100 the sweep is 0 and both passes are skipped.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        if (sweepAngle != 0) {
            canvas.drawArc(new RectF(centerOff, centerOff, inerBitmap.getWidth() + centerOff,
                    inerBitmap.getWidth() + centerOff), startAngle, sweepAngle, true, paint);
        }
        paint.setXfermode(null);
        paint.setColor(Color.parseColor("#4695fc"));
        if (sweepAngle != 0) {
            canvas.drawArc(new RectF(centerOff, centerOff, inerBitmap.getWidth() + centerOff,
                    inerBitmap.getWidth() + centerOff), startAngle, sweepAngle, true, paint);
        }
        // The border is drawn last so it lies over the edges of the arc and the inner image.
        canvas.drawBitmap(borderBitmap, centerOff, centerOff, paint);
        chartView.setImageBitmap(output);

        // descText
        descText.setText(info.desc);

        // remarkText
        String remark = info.remark;
        // With no remark, both the remark text and its label are hidden.
        if (TextUtils.isEmpty(remark)) {
            remarkText.setVisibility(View.GONE);
            remarkLabel.setVisibility(View.GONE);
        } else {
            // Each ASCII or full-width semicolon becomes an ASCII semicolon plus a newline, so
            // "a；b" shows as "a;" and "b" on two lines.
            remark = remark.replaceAll(";", ";\n").replaceAll("；", ";\n");
            remarkText.setText(remark);
        }

        // tagText
        tagText.setText(info.tag);
        ratingBar.setRating(info.rating);

    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_close:
            close();
            break;
        default:
            break;
        }

    }
}
