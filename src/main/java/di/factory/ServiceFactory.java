/*
 * Three untyped slots serve two uses. As a ListenerAction, the slots hold a ServiceEvent and two
 * strings that are handed to ServiceListener.onEvent. As a builder, they hold the ParentComponent,
 * ServiceModule and ConfigModule for a new ServiceComponent. If the slots were filled for one use
 * and the other is called, the casts throw ClassCastException.
 */
package di.factory;

import config.ConfigModule;

import service.BuilderChecks;
import service.ListenerAction;
import service.ParentComponent;
import service.ServiceComponent;
import service.ServiceEvent;
import service.ServiceListener;
import service.ServiceModule;
import service.ServiceState;

/**
 * Builds a {@link ServiceComponent} and passes an event on to a {@link ServiceListener}.
 */
public final class ServiceFactory implements ListenerAction {

    public final Object first;
    public Object second;
    public Object third;

    public ServiceFactory(Object first,Object second,Object third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Leaves second and third null. They must be assigned before build, which passes each to
     * BuilderChecks.requireSet before use.
     */
    public ServiceFactory(ParentComponent first)
    {
        this.first = first;
    }

    @Override
    public void callListener(Object instance) {
        ServiceEvent key =(ServiceEvent) first;
        String sdcd = (String)second;
        String wew = (String)third;
        ((ServiceListener) instance).onEvent(key,sdcd,wew);
    }

    public ServiceComponent build() {
        BuilderChecks.requireSet((ServiceModule) second, ServiceModule.class);
        BuilderChecks.requireSet((ConfigModule) third, ConfigModule.class);
        // The constructor order differs from the slot order: third (the config module) comes
        // before a fresh ServiceState(0), and second (the service module) comes last.
        return new ServiceComponent((ParentComponent) first, (ConfigModule) third, new ServiceState(0),
                (ServiceModule) second);
    }
}
