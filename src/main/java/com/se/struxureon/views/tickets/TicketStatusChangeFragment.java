/*
 * Screen where the user writes a comment and then either closes a ticket or, when its status is
 * SOLVED, reopens it. The ticket id and status are put into an argument bundle by
 * createFragmentWithInfo and copied back into fields by setArguments. The toolbar's first menu
 * item starts disabled and is enabled only while the comment field holds text. Pressing it
 * disables the item again, shows a waiting dialog and sends the request through ServiceLayer.
 * resultCallback then dismisses the dialog and goes back on success, or shows a toast and
 * re-enables the item on failure.
 */
package com.se.struxureon.views.tickets;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.schneiderelectric.remoteOn.R;
import com.se.struxureon.baseclasses.BaseFragment;
import com.se.struxureon.helpers.views.DialogHelper;
import com.se.struxureon.interfaces.FragmentOnBackPress;
import com.se.struxureon.logging.ALogger;
import com.se.struxureon.server.CallbackInterface;
import com.se.struxureon.server.ServiceLayer;
import com.se.struxureon.server.callback.CallBackError;
import com.se.struxureon.server.callback.CallbackInterfaceFragment;
import com.se.struxureon.server.models.tickets.TicketsStatus;
import com.se.struxureon.shared.baseclasses.OnTextEdited;
import com.se.struxureon.shared.baseclasses.inner.ViewUtilClass;
import com.se.struxureon.shared.helpers.ExceptionHelper;

public class TicketStatusChangeFragment extends BaseFragment implements FragmentOnBackPress {
    private String ticketId;
    private TicketsStatus ticketsStatus;
    private EditText commentEditText;
    AlertDialog waitingDialog;

    /**
     * Enables the action item once at least one character is typed and disables it when the field
     * is emptied, so the menu cannot submit an empty comment.
     */
    private final OnTextEdited onTextEdited = new OnTextEdited() {
        @Override
        public void afterTextChanged(Editable s) {
            if (s != null && s.length() > 0) {
                toggleMenuItem(true);
            } else {
                toggleMenuItem(false);
            }
        }
    };

    /**
     * Shared by both the close and the reopen request, so its handling must suit either outcome.
     */
    private final CallbackInterfaceFragment<Void> resultCallback = new CallbackInterfaceFragment<Void>(this) {
        @Override
        public void onSuccess(Void result) {
            DialogHelper.safeDismissDialog(waitingDialog);
            // The screen is left on success, so the disabled menu item is not re-enabled here.
            safeBack();
        }

        @Override
        public void onFailed(CallBackError error) {
            DialogHelper.safeDismissDialog(waitingDialog);
            if (error != null) {
                ALogger.e("TicketStatusChangeFragment", "failed to close /open ticket with error :" + ExceptionHelper.convertExceptionToString(error));
            }
            safeToastShort(R.string.incident_could_not_process);
            // handleMenuItemClicked disabled the item before sending; enabling it again lets the
            // user retry with the same comment.
            toggleMenuItem(true);
        }
    };

    /**
     * The keys here must match the ones setArguments reads back; the status is stored as a
     * Serializable.
     */
    public static TicketStatusChangeFragment createFragmentWithInfo(String ticketId, TicketsStatus ticketsStatus) {
        Bundle args = new Bundle();
        args.putString("TICKET_DATA", ticketId);
        args.putSerializable("TICKET_STATUS", ticketsStatus);

        TicketStatusChangeFragment fragment = new TicketStatusChangeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ticket_solve_view, container, false);

        // Kept so onActivityCreated can attach the text watcher; if the view is not found it stays
        // null and the later null checks skip the work.
        commentEditText = ViewUtilClass.getViewById(view, R.id.ticket_solve_incident_comment);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this, onCreateOptionsMenu is never called and the close or reopen item never
        // appears.
        setHasOptionsMenu(true);

        if (commentEditText != null) {
            commentEditText.addTextChangedListener(onTextEdited);
        }
    }

    /**
     * Acts only on the item at index 0, which onCreateOptionsMenu guarantees is the single close
     * or reopen action; does nothing if the toolbar or menu is not ready yet.
     */
    void toggleMenuItem(boolean enabled) {
        if (getToolbar() != null && getToolbar().getMenu() != null && getToolbar().getMenu().size() > 0) {
            MenuItem actionMenuItem = getToolbar().getMenu().getItem(0); //close ticket or reopen
            if (actionMenuItem != null) {
                actionMenuItem.setEnabled(enabled);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // With no known status the menu is left as is and super is not called.
        if (ticketsStatus != null) { //only when the ticket status is known
            if (menu != null) {
                // Clearing removes any items already present, so index 0 is the ticket action that
                // toggleMenuItem and the code below rely on.
                menu.clear();
            }

            //inflate the corresponding menu depending on which ticket status.
            if (ticketsStatus.equals(TicketsStatus.SOLVED)) {
                inflater.inflate(R.menu.menu_ticket_reopen, menu);
            } else {
                inflater.inflate(R.menu.menu_ticket_close, menu);
            }

            //check if there are items in the menu.
            if (menu != null && menu.size() > 0) {
                MenuItem item = menu.getItem(0); //get the first item.
                if (item != null) {
                    // Starts disabled because the comment field starts empty; onTextEdited enables
                    // it on the first typed character.
                    item.setEnabled(false);
                }
            }

            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean usedEvent;
        // Both ids are handled the same way; handleMenuItemClicked picks the request from
        // ticketsStatus, not from which id was pressed.
        if (item.getItemId() == R.id.menu_ticket_details_close || item.getItemId() == R.id.menu_ticket_details_reopen) {
            handleMenuItemClicked();
            usedEvent = true;
        } else {
            usedEvent = super.onOptionsItemSelected(item);
        }
        return usedEvent;
    }

    private void handleMenuItemClicked() {
        // Nothing happens unless all of this state is present; the item is disabled before sending
        // so a second tap cannot start a second request.
        if (ticketsStatus != null && ticketId != null && commentEditText != null && commentEditText.getText() != null && getContext() != null) {
            ViewUtilClass.hideSoftKeyboardForView(commentEditText);
            toggleMenuItem(false);
            waitingDialog = DialogHelper.createWaitingDialog(getContext(), 0, R.string.please_wait);
            waitingDialog.show();
            if (ticketsStatus != null) {
                ALogger.logAction(ticketsStatus.isClosed() ? "reopen_ticket" : "solve_ticket");
            }
            final String comment = commentEditText.getText().toString();

            // Same rule as the menu choice: SOLVED leads to reopenTicket, any other status leads
            // to closeTicket.
            if (ticketsStatus.equals(TicketsStatus.SOLVED)) {
                reopenTicket(comment, resultCallback);
            } else {
                closeTicket(comment, resultCallback);
            }
        }
    }

    private void closeTicket(String comment, CallbackInterfaceFragment<Void> callback) {
        if (ticketId != null && getActivity() != null) {
            ServiceLayer.getInstance().closeTicket(ticketId, comment, getActivity(), callback);
        }
    }

    /**
     * Reopening sends the comment through ServiceLayer.commentTicket rather than a dedicated
     * reopen call.
     */
    private void reopenTicket(String comment, CallbackInterface<Void> callback) {
        if (ticketId != null && getActivity() != null) {
            ServiceLayer.getInstance().commentTicket(getActivity(), ticketId, comment, callback);
        }
    }

    /**
     * Returns true, consuming the back press, only when the comment holds text; a yes/no dialog
     * then asks first, and "yes" pops the back stack immediately. With an empty comment it returns
     * false so normal back handling runs.
     */
    private boolean handleCancel() {
        boolean handled = false;
        if (commentEditText != null && getActivity() != null) {
            ViewUtilClass.hideSoftKeyboardForView(commentEditText);
            if (commentEditText == null || commentEditText.getText() == null || !commentEditText.getText().toString().isEmpty()) {
                DialogHelper.createDialogWithYesNo(getActivity(), R.string.cancel, R.string.ticket_comment_cancel_message,
                        (dialog, which) -> getActivity().getSupportFragmentManager().popBackStackImmediate(), null).show();

                handled = true;
            }
        }
        return handled;
    }

    /**
     * Overridden so the fields are filled whenever arguments are set, including through the
     * factory; a missing key leaves the matching field unchanged.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            if (args.containsKey("TICKET_DATA")) {
                ticketId = args.getString("TICKET_DATA");
            }

            if (args.containsKey("TICKET_STATUS")) {
                ticketsStatus = (TicketsStatus) args.getSerializable("TICKET_STATUS");
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return handleCancel();
    }

    @Override
    public void forceReloadData() {
        //nothing needed here
    }

    /**
     * Includes the ticket id, so a ticket "42" gives "TicketChangeStatus: 42".
     */
    @Override
    public String getApplicationPath() {
        return "TicketChangeStatus: " + ticketId;
    }

}
