/*
 * Handles the reply to a vote for the pk1 side of a PKAdapter row. It always hides the adapter's
 * loading indicator. Only when the result is ResultCode.NONE does it update that row in the
 * adapter's data list and redraw it with the pk1 flag set.
 */
package com.zalremex.adapter;

import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

class PKAdapterPk1VoteCallback extends NoOpConsumer<ResultCode> {
    final PKAdapter adapter;
    final int position;
    final int ticketCount;
    final PKAdapter.PKViewHolder holder;

    PKAdapterPk1VoteCallback(PKAdapter adapter,
                             int position, int ticketCount, PKAdapter.PKViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.ticketCount = ticketCount;
        this.holder = holder;
    }

    @Override
    public void accept(ResultCode result) {
        adapter.hideLoading();
        if (result == ResultCode.NONE) {
            // Writes the count captured when the vote was sent, plus one. For example, 9 becomes
            // 10, which meets the check below.
            adapter.data.get(position).getPk1().setPk1_ticket_count(ticketCount + 1);
            adapter.data.get(position).setIs_voted(true);
            // ten votes end the PK with pk1 as winner
            if (adapter.data.get(position).getPk1().getPk1_ticket_count() >= 10) {
                adapter.data.get(position).setPk_state(1);
                adapter.data.get(position).setPk_winer_user_id(adapter.data.get(position).getPk1().getPk1_user_id());
            }
            adapter.updateItem(position, holder, true, true, false);
        }
    }
}
