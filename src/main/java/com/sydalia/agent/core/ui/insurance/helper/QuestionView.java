package com.sydalia.agent.core.ui.insurance.helper;

import android.view.View;

/**
 * The questionnaire page as its list sees it: the action view under the last question submits
 * the answers.
 */
public interface QuestionView {

    void onActionClick(View view);
}
