package com.se.struxureon.bll;

import com.se.struxureon.server.models.tickets.Ticket;
import com.se.struxureon.server.models.tickets.TicketComment;
import com.se.struxureon.shared.helpers.Func;
import com.se.struxureon.shared.helpers.collections.NonNullArrayList;
import com.se.struxureon.viewmodels.TicketInfoData;

public class TicketBll {
    /**
     Filters ticket based on the search string against several one of string fields of the ticket.
     If the text to search for is empty, all items will be returned.
     */
    public static NonNullArrayList<Ticket> filterListFromSearchString(CharSequence constraint, NonNullArrayList<Ticket> ticketList) {
        return constraint.length() > 0 ?
                Func.flatFilter(ticketList, x -> TicketBll.ticketContains(x, constraint)) : ticketList;
    }

    /**
     Calculates those persons involved in the ticket by accessing the comments of a ticket.
     A gateway as author of a comment is ignored in this case.
     */
    public static int peopleInvolved(NonNullArrayList<TicketComment> comments)
    {
        // Comments lacking an author, a name or a relation are dropped. So are comments whose
        // relation equals "GATEWAY" exactly, with case counting.
        NonNullArrayList<TicketComment> okComments = Func.flatFilter(comments, x -> x.getAuthor() != null && x.getAuthor().getName() != null && x.getAuthorRelation() != null && !x.getAuthorRelation().equals("GATEWAY"));
        // Counting is by distinct author name, so one person with many comments counts once.
        return Func.flatDistinct(okComments, item -> item.getAuthor().getName()).size();
    }

    /**
     Checks if the string to search for is contained within the provided ticket.
     */
    private static boolean ticketContains(Ticket ticket, CharSequence constraint) {
        // All three fields must be non-null. If any is null, the ticket never matches, even when
        // another field holds the text.
        return ticket.getId() != null &&
                ticket.getSubject() != null &&
                ticket.getDescription() != null &&
                (ticket.getId().toLowerCase().contains(constraint) ||
                        ticket.getSubject().toLowerCase().contains(constraint) ||
                        ticket.getDescription().toLowerCase().contains(constraint));
    }

    public static TicketInfoData createTicketInfoViewModel(Ticket ticketData, NonNullArrayList<TicketComment> commentList) {
        // getStatus() must not be null here. The people count comes from commentList, not from the
        // ticket.
        return new TicketInfoData(ticketData.getId(), ticketData.getStatus().toString(), ticketData.getCreatedAt(), ticketData.getUpdatedAt(), ticketData.getNumberOfAlarms(), TicketBll.peopleInvolved(commentList));
    }
}
