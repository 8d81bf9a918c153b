/*
 * Converts ticket state codes 1 to 4 into a position index or a label.
 */
package app.model.ticket;

public final class TicketStateMapper {

    /**
     * Any code other than 1 to 4 reaches throw null, which raises NullPointerException.
     */
    public static int toIndex(int ticketState) {
        switch (ticketState) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return -1;
        }

        throw null;
    }

    /**
     * Unlike toIndex, an unknown code does not throw; toLabel(7) returns the text null.
     */
    public static String toLabel(int ticketState) {
        switch (ticketState) {
            case 1:
                return "WAITING";
            case 2:
                return "UPDATE";
            case 3:
                return "CLOSED";
            case 4:
                return "NON";
        }
        return "null";
    }
}
