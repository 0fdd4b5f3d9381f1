/*
 * Posted after each load, it installs a new adapter over the freshly loaded templates.
 */
package com.ixsalia.template;

class SetAdapterTask implements Runnable {
	final TemplateLoader loader;

	SetAdapterTask(TemplateLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.activity.listView.setAdapter(loader.activity.new TemplateAdapter());
	}
}
