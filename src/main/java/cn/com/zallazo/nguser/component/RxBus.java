/*
 * Process-wide event bus on RxJava 1. post pushes an object into one serialized subject, and
 * toObservable hands out a stream filtered by type. postSticky also keeps the newest event of each
 * exact class until it is removed. toObservableSticky replays that stored event to late
 * subscribers, while live events reach only those already subscribed.
 */
package cn.com.zallazo.nguser.component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * EventBus(事件总线)
 */
public class RxBus {

    private final Subject<Object, Object> bus;

    private final Map<Class<?>, Object> mStickyEventMap;

    private RxBus() {
        // Wrapping the subject serializes onNext, so posts from several threads don't overlap.
        bus = new SerializedSubject<>(PublishSubject.create());
        mStickyEventMap = new ConcurrentHashMap<>();
    }

    private static class RxBusHolder {
        private static final RxBus sInstance = new RxBus();
    }

    public static RxBus getDefault() {
        return RxBusHolder.sInstance;
    }

    /**
     * 发送事件
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * 订阅
     */
    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }

    /**
     * Sticky 事件发送
     */
    public void postSticky(Object event) {
        // The map is keyed by the exact class, so a newer sticky event of that class replaces the
        // old one. A null event fails here before anything is posted.
        mStickyEventMap.put(event.getClass(), event);
        post(event);
    }

    /**
     * 根据eventType获取Sticky事件
     */
    public <T> Observable<T> toObservableSticky(final Class<T> eventType) {
        Observable<T> observable = bus.ofType(eventType);
        // The sticky event is read when this method runs, not at subscribe time. Because the key
        // is the exact class, a stored subclass event is not found under a supertype.
        final Object event = mStickyEventMap.get(eventType);

        if (event != null) {
            return Observable.merge(observable, Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    subscriber.onNext(eventType.cast(event));
                }
            }));
        } else {
            return observable;
        }
    }

    /**
     * 根据eventType获取Sticky事件
     */
    public <T> T getStickyEvent(Class<T> eventType) {
        return eventType.cast(mStickyEventMap.get(eventType));
    }

    /**
     * 移除指定eventType的Sticky事件
     */
    public <T> T removeStickyEvent(Class<T> eventType) {
        return eventType.cast(mStickyEventMap.remove(eventType));
    }

    /**
     * 移除所有的Sticky事件
     */
    public void removeAllStickyEvents() {
        mStickyEventMap.clear();
    }

}
