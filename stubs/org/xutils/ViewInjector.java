/*
 * Stand-in for xUtils3's view injection (org.xutils, not served): sets the @ContentView layout,
 * binds @ViewInject fields and wires @Event methods as click listeners.
 */
package org.xutils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewInjector {

    public interface Finder {
        View findViewById(int id);
    }

    public void inject(Activity activity) {
        ContentView content = activity.getClass().getAnnotation(ContentView.class);
        if (content != null) {
            activity.setContentView(content.value());
        }
        bind(activity, activity::findViewById);
    }

    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        ContentView content = fragment.getClass().getAnnotation(ContentView.class);
        if (content == null) {
            return null;
        }
        View view = inflater.inflate(content.value(), container, false);
        bind(fragment, view::findViewById);
        return view;
    }

    private static void bind(Object target, Finder finder) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = finder.findViewById(inject.value());
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(target, view);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                Event event = method.getAnnotation(Event.class);
                // Only OnClickListener events are wired here; an @Event naming another listener
                // type, such as OnLongClickListener, which xUtils3 also binds, is skipped.
                if (event == null || event.type() != View.OnClickListener.class) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : event.value()) {
                    View view = finder.findViewById(id);
                    if (view != null) {
                        view.setOnClickListener(v -> {
                            try {
                                if (method.getParameterTypes().length == 1) {
                                    method.invoke(target, v);
                                } else {
                                    method.invoke(target);
                                }
                            } catch (java.lang.reflect.InvocationTargetException e) {
                                throw new RuntimeException(e.getCause());
                            } catch (IllegalAccessException e) {
                                throw new IllegalStateException(e);
                            }
                        });
                    }
                }
            }
        }
    }
}
