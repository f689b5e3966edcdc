package net.valsato.catechism.app;

import android.app.Application;

import dagger.ObjectGraph;

/**
 * Creates the Dagger object graph once, when the application starts; activities inject themselves
 * from it.
 */
public class CatechismApp extends Application {

	private ObjectGraph objectGraph;

	@Override
	public void onCreate() {
		super.onCreate();
		objectGraph = ObjectGraph.create(new AppModule(this));
	}

	public ObjectGraph getObjectGraph() {
		return objectGraph;
	}
}
