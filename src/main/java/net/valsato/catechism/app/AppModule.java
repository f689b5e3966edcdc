/*
 * Declares the Dagger module that returns the CatechismApp passed to its constructor as the
 * singleton Context, and lists the four classes this graph may inject.
 */
package net.valsato.catechism.app;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import net.valsato.catechism.MainActivity;
import net.valsato.catechism.managers.ConnectivityManager;
import net.valsato.catechism.util.Utility;

@Module(
	injects = {
			CatechismApp.class,
			Utility.class,
			ConnectivityManager.class,
			MainActivity.class
	}
)
public class AppModule {

	private final CatechismApp app;

	public AppModule(CatechismApp app) {
		this.app = app;
	}

	@Provides @Singleton
	public Context provideApplicationContext() {
		return app;
	}
}
