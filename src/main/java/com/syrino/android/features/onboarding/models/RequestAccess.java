package com.syrino.android.features.onboarding.models;

import com.syrino.android.data.json.finance.BundleData.ProfileQuestion;
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData.Answer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The questions a bundle asks before it grants access, and the member's answers by question id. Java for its callers' two shapes. */
public class RequestAccess
{
	private List<ProfileQuestion> questions = new ArrayList<>();
	private final Map<Long, String> answers = new HashMap<>();

	public List<ProfileQuestion> getQuestions() { return questions; }

	/** New questions: the answers to the old ones go. */
	public void setQuestions(List<ProfileQuestion> questions)
	{
		this.questions = questions;
		answers.clear();
	}

	/** Takes back the answers the member gave before. */
	public void restoreAnswers(List<Answer> answers)
	{
		for (Answer answer : answers) this.answers.put(answer.getQuestionId(), answer.getAnswer());
	}
	public int getQuestionCount() { return questions.size(); }
}
