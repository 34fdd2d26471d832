/*
 * Enum with the single constant ITEMCARD, whose getValues returns the integer code 1.
 */
package storm.daily.english.model;

public enum MessageTypeEvent {
    ITEMCARD(1);
    private final int values;

    public int getValues() {
        return values;
    }

    MessageTypeEvent(int value) {
        this.values = value;
    }

}
