/*
 * Parses a questionnaire reply into a QuestionList. A failed reply is returned untouched.
 * Otherwise each entry of questions becomes an OptionGroup, its options become OptionEntry pairs
 * in server order, and uv becomes the visit count.
 */
package com.sydalia.agent.core.data.parser;

import com.android.util.net.parser.JsonParser;
import com.sydalia.agent.core.data.model.OptionEntry;
import com.sydalia.agent.core.data.model.OptionGroup;
import com.sydalia.agent.core.data.model2.QuestionList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class QuestionListParser extends JsonParser {

    @Override
    public final Object parse(JSONObject jsonObject) {
        QuestionList questionList = new QuestionList(jsonObject);
        if (!questionList.success) {
            return questionList;
        }
        // A fresh list, so the parsed groups are the only groups the result holds.
        questionList.questions = new ArrayList();
        JSONArray questionsArray = jsonObject.optJSONArray("questions");
        // optLong gives 0 when uv is missing.
        questionList.visitCount = jsonObject.optLong("uv");
        // A reply without a questions array gives an empty questionnaire.
        for (int i = 0, size = questionsArray == null ? 0 : questionsArray.length(); i < size; i++) {
            // Each element is read as an object. qid and subject become the group code and name,
            // and each is an empty string when absent.
            JSONObject questionObj = questionsArray.optJSONObject(i);
            OptionGroup questionGroup = new OptionGroup();
            questionGroup.code = questionObj.optString("qid");
            questionGroup.name = questionObj.optString("subject");
            JSONArray answers = questionObj.optJSONArray("options");
            // Options keep server order; a missing key or value becomes an empty string through
            // optString. A question without an options array has none.
            for (int j = 0; answers != null && j < answers.length(); j++) {
                JSONObject answer = answers.optJSONObject(j);
                String optionKey = answer.optString("key");
                String optionValue = answer.optString("value");
                OptionEntry option = new OptionEntry(optionKey,
                        optionValue);
                questionGroup.items.add(option);
            }
            questionList.questions.add(questionGroup);
        }
        return questionList;
    }
}
