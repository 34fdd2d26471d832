package storm.daily.english.model;

/**
 * One line of a listening transcript: who speaks and what is said.
 */
public class ItemSpeaker {
    private String name;
    private String sentence;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }
}
