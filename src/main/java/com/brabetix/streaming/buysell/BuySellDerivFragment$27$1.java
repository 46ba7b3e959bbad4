package com.brabetix.streaming.buysell;

import com.brabetix.binary.ReplyType;
import com.brabetix.binary.StreamingSeosQuote;
import com.brabetix.binary.TradeMessage;

import java.util.ArrayList;
import java.util.List;

final class BuySellDerivFragment$27$1
        implements Runnable
{
    final BuySellDerivFragment$27 parent;
    final byte[] data;

    BuySellDerivFragment$27$1(BuySellDerivFragment$27 parent, byte[] data)
    {
        this.parent = parent;
        this.data = data;
    }

    /**
     * Parses the reply bytes and looks for the current symbol in PortInfo messages only.
     */
    @Override
    public final void run()
    {
        List<TradeMessage> messages = TradeMessage.parseMessages(this.data);
        try
        {
            for (TradeMessage message : messages)
            {
                if (ReplyType.PortInfo == message.replyType)
                {
                    new ArrayList<>();
                    int found = 0;
                    // When portEntries is null, neither branch runs and setInPortVolume is not called.
                    if ((message != null) && (message.portEntries != null)) {
                        for (StreamingSeosQuote quote : message.portEntries)
                        {
                            // An entry matches on symbol, and also on the side of its market label
                            // equalling the fragment's opposite side.
                            if ((quote.symbol.equals(this.parent.fragment.symbol)) && (BuySellDerivFragment.sideFromLabel(quote.market) == this.parent.fragment.oppositeSide()))
                            {
                                this.parent.fragment.setInPortVolume(quote.closeVolume);
                                found = 1;
                            }
                        }
                        // With no match, setInPortVolume gets 0L, so a value from an earlier symbol is
                        // not left in place.
                        if (found == 0) {
                            this.parent.fragment.setInPortVolume(0L);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
