/*
 * Mutable pair of a letter string and its GameStatus; the no-argument constructor leaves both
 * fields null.
 */
package storm.daily.english.model;

public class ItemLetter {
    GameStatus gameStatus;
    String letter;

    public GameStatus getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(GameStatus gameStatus) {
        this.gameStatus = gameStatus;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public ItemLetter(GameStatus gameStatus, String letter) {
        this.gameStatus = gameStatus;
        this.letter = letter;
    }

    public ItemLetter() {
    }
}
