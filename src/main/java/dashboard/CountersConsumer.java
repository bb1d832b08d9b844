package dashboard;

import io.reactivex.functions.Consumer;

import pl.welratec.wosp.ui.home.GameDashboardFragment;

/**
 * Takes a user update (the name) paired with an update event and shows the name and the
 * players and winners counts.
 */
public final class CountersConsumer implements Consumer<Object> {
    public final DashboardDelegate presenter;
    public final int playersAmount;
    public final int winnersAmount;

    public CountersConsumer(DashboardDelegate presenter, int playersAmount, int winnersAmount) {
        this.presenter = presenter;
        this.playersAmount = playersAmount;
        this.winnersAmount = winnersAmount;
    }

    @Override
    public void accept(Object user) {
        final GameDashboardFragment fragment = (GameDashboardFragment) presenter.view;
        presenter.showName((String) user);
        fragment.numberOfPlayers.setText(String.valueOf(playersAmount));
        fragment.numberOfWinners.setText(String.valueOf(winnersAmount));
    }
}
