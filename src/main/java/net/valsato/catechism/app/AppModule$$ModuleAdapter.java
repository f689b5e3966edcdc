/*
 * Tells Dagger which classes AppModule can inject and contributes the module's one provided
 * binding, the application Context. The INJECTS entries are the members keys of the four classes
 * listed in AppModule's injects. These let the graph fill those classes through adapters such as
 * MainActivity$$InjectAdapter. getBindings registers ProvideApplicationContextProvidesAdapter
 * under the Context key. That adapter calls back into the module instance it was given, so the
 * Context is whatever CatechismApp that module was constructed with.
 */
package net.valsato.catechism.app;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@linkplain dagger.internal.ModuleAdapter module adapter} for
 * {@link net.valsato.catechism.app.AppModule}.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<net.valsato.catechism.app.AppModule> {
  private static final String[] INJECTS = { "members/net.valsato.catechism.app.CatechismApp", "members/net.valsato.catechism.util.Utility", "members/net.valsato.catechism.managers.ConnectivityManager", "members/net.valsato.catechism.MainActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AppModule$$ModuleAdapter() {
    super(net.valsato.catechism.app.AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, net.valsato.catechism.app.AppModule module) {
    // Keyed by the class name, so any request for android.content.Context in this graph resolves
    // to the module's method.
    map.contributeProvidesBinding("android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
  }

  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final net.valsato.catechism.app.AppModule module;

    public ProvideApplicationContextProvidesAdapter(net.valsato.catechism.app.AppModule module) {
      // A singleton, matching @Singleton, so the first result is reused.
      super("android.content.Context", IS_SINGLETON, "net.valsato.catechism.app.AppModule", "provideApplicationContext");
      this.module = module;
      setLibrary(false);
    }

    @Override 
    public Context get() {
      // Delegates to the module instance given to the constructor, so the result is that module's
      // stored application.
      return module.provideApplicationContext();
    }

   }

}
