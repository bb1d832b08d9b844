package request;

import callback.VideoCallback;

/** Orders a personal thank-you video; the answer comes through the callback. */
public interface VideoRequest {
    void send(String userName, String amountOfMoney, VideoCallback callback);
}
