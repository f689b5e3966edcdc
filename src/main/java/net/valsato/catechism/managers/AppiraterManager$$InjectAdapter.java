package net.valsato.catechism.managers;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} implementation for
 * {@link net.valsato.catechism.managers.AppiraterManager}.
 * It creates the binding and, injects dependencies into the object, or returns a constructed
 * object with dependencies.
 */
public final class AppiraterManager$$InjectAdapter extends Binding<AppiraterManager> implements Provider<AppiraterManager>, MembersInjector<AppiraterManager> {
  private Binding<ConnectivityManager> connectivityManager;

  /**
   * Creates a binding for {@link net.valsato.catechism.managers.AppiraterManager}.
   */
  public AppiraterManager$$InjectAdapter() {
    // A singleton, matching the class annotation.
    super("net.valsato.catechism.managers.AppiraterManager", "members/net.valsato.catechism.managers.AppiraterManager", IS_SINGLETON, AppiraterManager.class);
  }

  /**
   * Links the bindings of the injection.
   *
   * @param linker the linker for dependency management
   */
  @Override
  public void attach(Linker linker) {
    // The key must match the binding key of ConnectivityManager exactly, or linking cannot resolve
    // this dependency.
    connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("net.valsato.catechism.managers.ConnectivityManager", AppiraterManager.class, getClass().getClassLoader());
  }

  /**
   * Passes dependencies of {@link net.valsato.catechism.managers.AppiraterManager} to linker.
   *
   * @param getBindings the key set for getting bindings
   * @param injectMembersBindings the key set for injecting members
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The dependency is used only for member injection, not construction, so it goes in the
    // members set.
    injectMembersBindings.add(connectivityManager);
  }

  /**
   * Returns a fully-constructed instance of {@link net.valsato.catechism.managers.AppiraterManager}
   * with its members injected.
   *
   * @return a non-null value of type {@code net.valsato.catechism.managers.AppiraterManager}
   */
  @Override
  public AppiraterManager get() {
    // The no-argument constructor is used, so the field is null until injectMembers runs.
    AppiraterManager result = new AppiraterManager();
    injectMembers(result);
    return result;
  }

  /**
   * Inject members on {@code object}.
   *
   * @param object an instance of {@code net.valsato.catechism.managers.AppiraterManager} for
   * which members injection is required
   */
  @Override
  public void injectMembers(AppiraterManager object) {
    // This must run after attach has linked the binding, otherwise the field holder is still null.
    object.connectivityManager = connectivityManager.get();
  }
}
