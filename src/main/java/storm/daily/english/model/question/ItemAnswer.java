package storm.daily.english.model.question;

import java.io.Serializable;

/**
 * One answer option. result means what its source stores: for a grammar test answer it is the
 * 1-based number of the right answer (the same on every option); for a listening quiz answer it
 * is 1 on the right option and 0 on the others. selected marks the user's pick, answered that the
 * question has been answered.
 */
public class ItemAnswer implements Serializable {
    private String title;
    private int result;
    private boolean selected;
    private boolean answered;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }
}
