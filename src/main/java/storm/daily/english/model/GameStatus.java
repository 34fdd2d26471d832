package storm.daily.english.model;

/**
 * The state of one letter tile in the spelling game: NORMAL while it can be picked, SELECTED
 * once it has been placed in the answer, CORRECT or WRONG after the spelled word is checked.
 */
public enum GameStatus {
    NORMAL,
    SELECTED,
    CORRECT,
    WRONG
}
