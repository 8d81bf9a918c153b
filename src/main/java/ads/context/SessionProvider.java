/*
 * Builds a new AdSession on each get call from six sources: three providers whose get results are
 * cast, and three concrete factories read through a method or a field.
 */
package ads.context;

public final class SessionProvider
implements ComponentFactory {
    public final ComponentProvider contextProvider;
    public final ComponentProvider bridge;
    public final ComponentProvider rendererProvider;
    public final ComponentProvider configProvider;
    public final ComponentProvider signalsProvider;
    public final ComponentProvider adProvider;

    @Override
    public final Object get() {
        // The fields are typed ComponentProvider, but the constructor accepts
        // RequestSettingsFactory, RendererOptionsProvider and ConfigModuleProvider, which is what
        // lets the casts on bridge, rendererProvider and configProvider succeed.
        return new AdSession((AdLoadContext)this.contextProvider.get(), ((RequestSettingsFactory)this.bridge).provide(), ((RendererOptionsProvider)this.rendererProvider).options, ((ConfigModuleProvider)this.configProvider).module, (RequestConfig)this.signalsProvider.get(), (AdCache)this.adProvider.get());
    }

    public SessionProvider(ConstantProvider contextProvider, RequestSettingsFactory bridge, RendererOptionsProvider rendererProvider, ConfigModuleProvider configProvider, ComponentProvider signalsProvider, ComponentProvider adProvider) {
        this.contextProvider = contextProvider;
        this.bridge = bridge;
        this.rendererProvider = rendererProvider;
        this.configProvider = configProvider;
        this.signalsProvider = signalsProvider;
        this.adProvider = adProvider;
    }
}
