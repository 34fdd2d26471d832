/*
 * Holds one grammar test entry. Every field is set separately and starts at Java's default, so any
 * value left unset reads as 0 or null.
 */
package storm.daily.english.model;

import java.io.Serializable;

/**
 * A grammar test topic (with its level) or sub topic (with its group id and score).
 */
public class ItemTopicGrammarTask implements Serializable {
    private int id;
    private String name;
    private int level;
    /**
     * Left at 0 for a topic, because only a sub topic sets it.
     */
    private int groupId;
    /**
     * Starts at 0 until set, so an unscored sub topic and a score of 0 look the same.
     */
    private int score;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
