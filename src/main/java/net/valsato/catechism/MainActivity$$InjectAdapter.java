/*
 * Supplies MainActivity instances and fills their injected fields for the Dagger object graph. The
 * Linker must call attach first, because that is where the three binding fields get resolved.
 * getDependencies then reports those bindings to the graph, and get and injectMembers read from
 * them. Calling either before attach would therefore dereference null bindings. injectMembers sets
 * this class's two managers and then passes the same object to the supertype binding, so the
 * fields BaseActionBarActivity injects are filled as well.
 */
package net.valsato.catechism;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import net.valsato.catechism.base.BaseActionBarActivity;
import net.valsato.catechism.managers.AppiraterManager;
import net.valsato.catechism.managers.ConnectivityManager;

public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements Provider<MainActivity>, MembersInjector<MainActivity> {
  private Binding<AppiraterManager> appiraterManager;
  private Binding<ConnectivityManager> connectivityManager;
  private Binding<BaseActionBarActivity> supertype;

  public MainActivity$$InjectAdapter() {
    // The first key is used when the graph must construct the activity and the second when it only
    // fills fields; NOT_SINGLETON means each get call builds a new MainActivity.
    super("net.valsato.catechism.MainActivity", "members/net.valsato.catechism.MainActivity", NOT_SINGLETON, MainActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    appiraterManager = (Binding<AppiraterManager>) linker.requestBinding("net.valsato.catechism.managers.AppiraterManager", MainActivity.class, getClass().getClassLoader());
    connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("net.valsato.catechism.managers.ConnectivityManager", MainActivity.class, getClass().getClassLoader());
    // Requested under its members-only key because the superclass is never constructed here; only
    // its injected fields are filled.
    supertype = (Binding<BaseActionBarActivity>) linker.requestBinding("members/net.valsato.catechism.base.BaseActionBarActivity", MainActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(appiraterManager);
    injectMembersBindings.add(connectivityManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MainActivity get() {
    MainActivity result = new MainActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MainActivity object) {
    // Each call reads the current value from the resolved binding and assigns the field directly,
    // which is why MainActivity declares these fields as non-private.
    object.appiraterManager = appiraterManager.get();
    object.connectivityManager = connectivityManager.get();
    supertype.injectMembers(object);
  }

}
