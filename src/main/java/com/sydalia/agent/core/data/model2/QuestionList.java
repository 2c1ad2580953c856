/*
 * Questionnaire reply: QuestionListParser fills the option groups and the visit count. copy gives
 * a questionnaire whose group list holds copies made by OptionGroup.copy.
 */
package com.sydalia.agent.core.data.model2;

import com.sydalia.agent.core.data.base.BaseResponse;
import com.sydalia.agent.core.data.model.OptionGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class QuestionList extends BaseResponse implements Cloneable {
	public List<OptionGroup> questions = new ArrayList();
	public long visitCount;

	public QuestionList(JSONObject jsonObject) {
		super(jsonObject);
	}

	public final QuestionList copy() throws CloneNotSupportedException {
		// Calls super.clone, not clone, because clone delegates here. visitCount comes across with
		// the clone.
		QuestionList questionList = (QuestionList) super.clone();
		questionList.questions = new ArrayList();
		for (OptionGroup questionGroup : this.questions) {
			questionList.questions.add(questionGroup.copy());
		}
		return questionList;
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		return copy();
	}
}
