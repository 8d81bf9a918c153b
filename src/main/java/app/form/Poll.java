/*
 * Serializable poll made of a question, a list of PollAnswer entries and a duration. getTotalVotes
 * derives the total from the answers, and setDefaultDuration overwrites duration with a fixed
 * value.
 */
package app.form;

import java.io.Serializable;
import java.util.List;

public final class Poll implements Serializable {
    public int id;
    public String question;
    public List<PollAnswer> answers;
    public long duration;

    public String getQuestion() {
        return question;
    }

    public List<PollAnswer> getAnswers() {
        return answers;
    }

    /**
     * Sums every answer's votes in list order, so answers with 2 and 3 votes give 5; a null
     * answers list gives 0.
     */
    public int getTotalVotes() {
        int votesCount = 0;
        if (answers != null) {
            for (int i = 0; i < answers.size(); i++) {
                votesCount += answers.get(i).votes;
            }
        }
        return votesCount;
    }

    public long getDuration() {
        return duration;
    }

    public void setDefaultDuration() {
        // The product 5 × 60 × 1000, which is 300000.
        duration = 5 * 60 * 1000;
    }
}
