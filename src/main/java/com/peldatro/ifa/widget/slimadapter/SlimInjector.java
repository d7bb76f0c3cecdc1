package com.peldatro.ifa.widget.slimadapter;

import com.peldatro.ifa.widget.slimadapter.viewinjector.IViewInjector;

/**
 * Binds one item of a {@link SlimAdapter} row through its view injector. Declared in Java so that
 * binders may take the item as nullable or not (e.g. {@code HeaderHolder?}) and the injector as
 * {@code IViewInjector<*>} or {@code IViewInjector<out IViewInjector<*>>}.
 */
public interface SlimInjector<T> {
    void onInject(T data, IViewInjector<?> injector);
}
