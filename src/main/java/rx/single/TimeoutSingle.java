/*
 * Wraps a timeout single so that each success value passes through a consumer before it reaches
 * the downstream observer. Subscribing subscribes the source with an inner observer that forwards
 * subscription and error signals unchanged.
 */
package rx.single;

import consumer.ValueConsumer;

import io.reactivex.internal.operators.single.SingleTimeout;

import reactive.ResultObserver;
import reactive.ResultSource;
import reactive.SingleOperation;

import subscription.SubscriptionHandle;

import support.FragmentHolder;

import util.DimensionUtils;

public final class TimeoutSingle<T> extends SingleOperation<T> {
  public final ValueConsumer<? super T> consumer;
  public final ResultSource<T> source;

  public TimeoutSingle(SingleTimeout source, FragmentHolder consumer) {
    this.source = source;
    this.consumer = consumer;
  }

  /**
   * Each subscriber gets its own inner observer, so one downstream never receives another's
   * signals.
   */
  @Override
  public final void subscribeActual(ResultObserver<? super T> observer) {
    source.subscribe(new TimeoutObserver(observer));
  }

  public final class TimeoutObserver implements ResultObserver<T> {
    public final ResultObserver<? super T> downstream;

    public TimeoutObserver(ResultObserver<? super T> downstream) {
      this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(SubscriptionHandle d) {
      downstream.onSubscribe(d);
    }

    @Override
    public final void onSuccess(T value) {
      try {
        // The consumer runs before downstream sees the value, so its side effects happen before
        // the success is delivered.
        consumer.accept(value);
      } catch (Throwable t) {
        DimensionUtils.throwIfFatal(t);
        downstream.onError(t);
        return; // don't forward success if consumer throws
      }
      downstream.onSuccess(value);
    }

    @Override
    public final void onError(Throwable e) {
      downstream.onError(e);
    }
  }
}
