package com.ixsalia.print.ui;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Holds the view with a given id. Attaching finds that view under a root and then attaches every
 * ViewHolder field of the subclass under it, so nested holders are bound in one call.
 */
public class ViewHolder<T extends View> {

	private final int id;
	private View view;

	public ViewHolder(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public int getLayoutId() {
		return id;
	}

	public int getViewId() {
		return id;
	}

	@SuppressWarnings("unchecked")
	public T getView() {
		return (T) view;
	}

	public void attach(View root) {
		setView(root == null ? null : root.findViewById(id));
	}

	public void bind(View root) {
		attach(root);
	}

	public void bindView(View root) {
		attach(root);
	}

	public void setView(View view) {
		this.view = view;
		for (Class<?> c = getClass(); c != ViewHolder.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (ViewHolder.class.isAssignableFrom(field.getType()) && !field.isSynthetic()
						&& !Modifier.isStatic(field.getModifiers())) {
					try {
						field.setAccessible(true);
						ViewHolder<?> child = (ViewHolder<?>) field.get(this);
						if (child != null && child != this) {
							child.attach(view);
						}
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
