package com.belmevex.pikasmart.listener;

/**
 * ticketId and count both arrive as Strings; callers parse count before arithmetic.
 */
public interface ItemClickUseTicket {
    void excute(String ticketId, String count);
}
