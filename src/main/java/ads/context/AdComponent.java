/*
 * Wires the object graph for one ad scope in a single constructor pass. Each field receives a
 * factory or a CachedProvider.wrap result, built from the parent AppComponent's providers, the
 * modules passed in, and fields assigned earlier in the same constructor. Low-level pieces such as
 * the executor, scheduler, worker, storage, request and banner sources feed grouped sets and
 * string-keyed maps. Those in turn feed a request pipeline, a notifier and host chain, and finally
 * the engine and tracer providers that engine() and tracer() read. Later factories take earlier
 * fields as arguments, so the order of assignment in the constructor is a dependency order.
 */
package ads.context;

import androidx.activity.o_2;
import androidx.appcompat.widget.n_2;
import app.core.DeepLinkHandler;
import app.core.SchedulerConfig;
import app.core.VersionDefaults;
import config.ConfigDefaults;
import layout.GroupHelper;
import layout.LayoutHelper;
import layout.SplitHelper;
import listener.ListenerDefaults;
import modules.ViewModule;
import render.DelayDefaults;
import request.LoaderParams;
import share.ShareHelper;
import usage.UsageDatabase;

/**
 * Dependency graph of one ad scope: builds the factories and the cached providers it hands out.
 */
public final class AdComponent extends AbstractAdComponent {
    /**
     * Holds the same reference as this, set by the field initializer before the constructor body
     * runs. Both child-component methods pass it as the second argument, so every child sees this
     * component.
     */
    public final AdComponent self = this;
    /**
     * The parent graph whose providers supply most constructor inputs: app context, thread pool,
     * version info, shared state, handler, web view and many more. It is also handed on unchanged
     * to every child component created here.
     */
    public final AppComponent parentComponent;
    /**
     * Keeps the settings module argument. Inside the constructor the argument itself, not this
     * field, is what ResponseCacheFactory, EngineFactory, SettingsSourceFactory and the layout
     * helpers near the end receive.
     */
    public final SettingsModule settingsHolder;
    /**
     * Keeps the network module argument. The constructor passes the argument directly to
     * CacheHolderFactory, BannerSourceFactory, NetworkStateFactory, NativeSourceFactory,
     * NetworkConfigFactory, NetworkSettingsFactory and VibratorFactory.
     */
    public final NetworkModule networkBridge;
    /**
     * Keeps the caller's binding builder. The same object is later given to BindingSourceFactory,
     * LayerHolderFactory and ListBuilderFactory.
     */
    public final SetBuilder bindingBuilder;
    /**
     * Read by both ExecutorWrapperFactory and ImpressionTrackerFactory, so it has to be assigned
     * before either of them is built. Otherwise they would receive the field's default null.
     */
    public ValueProvider executorProvider;
    public ExecutorWrapperFactory executorWrapper;
    public PixelSourceFactory pixelSource;
    public ValueProvider clockProvider;
    public ValueProvider schedulerProvider;
    /**
     * Wraps the possibly null worker module. WorkerFactory and PreferencesFactory both receive
     * this one wrapper instead of the module itself.
     */
    public InstanceProvider lazyHolder;
    public ValueProvider workerProvider;
    public ValueProvider pipelineProvider;
    /**
     * Not wrapped with CachedProvider; it is a plain factory over the network module. It is passed
     * to a large share of the factories below, among them the renderer, report sink, impression,
     * consent, pipeline, store and tracer factories.
     */
    public CacheHolderFactory cacheHolder;
    public ValueProvider configProvider;
    public ValueProvider rendererProvider;
    /**
     * The same wrapped instance is also the value for the contentUrlOptedOutSetting key in the
     * page handler map. The field and the map therefore share one object.
     */
    public final ValueProvider optOutProvider;
    public ValueProvider sessionProvider;
    public ValueProvider bridgeProvider;
    public ValueProvider loaderProvider;
    public ValueProvider dispatcherProvider;
    public ValueProvider storageProvider;
    public DataSourceFactory dataSource;
    public ResponseCacheFactory responseCache;
    public ValueProvider reporterProvider;
    public ReporterFactory reporter;
    public ValueProvider signalsProvider;
    public ValueProvider rendererTypeProvider;
    public ValueProvider bannerProvider;
    public ValueProvider proxyProvider;
    public ValueProvider delayProvider;
    public ValueProvider selectorProvider;
    public MediatorFactory mediator;
    public ValueProvider listenerProvider;
    public TokenSourceFactory tokenSource;
    public ValueProvider adapterProvider;
    public ValueProvider requestProvider;
    public ValueProvider bannerSourceProvider;
    public BannerHolderFactory bannerHolder;
    public ValueProvider fillProvider;
    public ValueProvider dataProvider;
    public ClickHandlerFactory clickHandler;
    public ResourceHolderFactory resourceHolder;
    public ViewBinderFactory viewBinder;
    /**
     * A set whose only add is ViewModule.DEFAULT_ACTION. EventBusFactory, TimerHolderFactory and
     * DeviceInfoFactory all receive this single set.
     */
    public SetProvider actionSet;
    public EventBusFactory eventBus;
    public ValueProvider adProvider;
    public ValueProvider adSourceProvider;
    public CookieStoreFactory cookieStore;
    public ImpressionTrackerFactory impressionTracker;
    public ViewabilityTrackerFactory viewabilityTracker;
    public SizeTrackerFactory sizeTracker;
    public TimerHolderFactory timerHolder;
    public final ValueProvider nativeProvider;
    public final ValueProvider renderProvider;
    public final ValueProvider versionProvider;
    public final ValueProvider gateProvider;
    public final ValueProvider mediaProvider;
    public final HeaderStoreFactory headerStore;
    public final ValueProvider storeProvider;
    public final ValueProvider proxyHolderProvider;
    public final ValueProvider fetcherProvider;
    public VisibilityMonitorFactory visibilityMonitor;
    public final ValueProvider widgetProvider;
    public LocationTrackerFactory locationTracker;
    public final ValueProvider pingProvider;
    public DeviceInfoFactory deviceInfo;
    public NetworkInfoFactory networkInfo;
    public KeyHolderFactory keyHolder;
    public final ValueProvider linkProvider;
    public PixelTrackerFactory pixelTracker;
    public PreferencesFactory preferences;
    public ConsentHandlerFactory consentHandler;
    public final ValueProvider pageProvider;
    public ThrottlerFactory throttler;
    public ValueProvider mediationProvider;
    public RenderHandlerFactory renderHandler;
    public ImageLoaderFactory imageLoader;
    public SchedulerFactory scheduler;
    public UrlBuilderFactory urlBuilder;
    public ContextProviderFactory contextFactory;
    public FormatterFactory formatter;
    public ParserFactory parser;
    public CookieHandlerFactory cookieHandler;
    public final ValueProvider sourceProvider;
    public ValueProvider videoProvider;
    public EventDispatcherFactory eventDispatcher;
    public AdLoggerFactory logger;
    public AssetLoaderFactory assetLoader;
    public SessionHolderFactory sessionHolder;
    public TokenHandlerFactory tokenHandler;
    public TrackerBuilderFactory trackerFactory;
    public AdapterManagerFactory adapterManager;
    public final ValueProvider shareProvider;
    public BidHandlerFactory bidHandler;
    public FileStoreFactory fileStore;
    public PingSenderFactory pingSender;
    public final ValueProvider bridgeSourceProvider;
    public final ValueProvider buttonProvider;
    public BridgeProxyFactory bridgeProxy;
    public DispatchCenterFactory dispatchCenter;
    /**
     * Built from 37 add calls and one addAll. It reaches the rest of the graph only through
     * RenderDispatcherFactory, which goes into the request pipeline.
     */
    public SetProvider rendererSet;
    public ValueProvider jsBridgeProvider;
    /**
     * The request pipeline instance. It is read both by NotifierSourceFactory, on the way to the
     * engine, and directly by TracerFactory, so both paths share it.
     */
    public PipelineFactory pipeline;
    public ValueProvider notifierProvider;
    public ValueProvider hostProvider;
    /**
     * Backs engine(). It is also an input to FirstPartyDelayRendererFactory and
     * BannerRenderFactory, so the banner renderers and engine() use the same wrapped provider.
     */
    public ValueProvider engineProvider;
    public PipelineHolderFactory pipelineHolder;
    public final ValueProvider dialogProvider;
    /**
     * Backs tracer() and is the last large provider assembled. Its thirteen inputs include the
     * message handler factory, banner render, link provider, an empty instance, the web view
     * loader, the network signal map and the web ad loader.
     */
    public final ValueProvider tracerProvider;
    public final SessionTrackerFactory sessionTracker;
    public final ViewHolderFactory viewHolder;
    public final TabRouterFactory tabRouter;
    /**
     * Shares the ContextProviderFactory type with contextFactory but is built from the appcompat
     * module and storage provider. It is a separate instance with different inputs.
     */
    public final ContextProviderFactory cacheFactory;
    public final HeartbeatFactory heartbeat;
    public final VibratorFactory vibrator;
    public final TouchHandlerFactory touchHandler;
    public final ValueProvider flagProvider;
    public final RotationHandlerFactory rotationHandler;
    public final ScrollTrackerFactory scrollTracker;
    /**
     * Same EngineFactory type as the factory behind engineProvider, but built from the view module
     * and ad source provider. It is a separate instance and not the one engine() reads.
     */
    public final EngineFactory clickTracker;
    public final ValueProvider clipProvider;
    public final FrameHolderFactory frameHolder;
    public final PageTrackerFactory pageTracker;
    public final LayoutHelper layoutHelper;
    public final PathResolverFactory pathResolver;
    public final GestureDetectorFactory gestureDetector;
    public final ValueProvider timerProvider;
    public final ValueProvider tickProvider;
    public final ValueProvider frameProvider;
    public final ValueProvider animatorProvider;
    public final SplitHelper splitHelper;
    public final ValueProvider optionsProvider;
    public final AnimatorFactory animator;
    public final TextFormatterFactory textFormatter;
    public final GridSizerFactory gridSizer;
    public final LayerHolderFactory layerHolder;
    public final ImageLoaderFactory imageCache;
    public final WebHelperFactory webHelper;
    public final DimensionCalcFactory dimensionCalc;
    public final StyleHelperFactory styleHelper;
    /**
     * A VideoFactory built from settings, distinct from the instances behind videoProvider and
     * renderInBrowserHandler. Each of the three has different inputs.
     */
    public final VideoFactory overlayHolder;
    public final ParamBuilderFactory paramBuilder;
    public final ListBuilderFactory listBuilder;
    public final ValueProvider iconProvider;
    public final MarkerHelperFactory markerHelper;
    public final FormatHelperFactory formatHelper;

    /**
     * Assigns every field in one pass. workerModule and assetModule are the only arguments wrapped
     * with InstanceProvider.ofNullable; the others are passed straight into factories. The order
     * of the statements follows the data dependencies, so a field must be assigned before any line
     * that reads it.
     */
    public AdComponent(AppComponent parent, ResourceModule resourceModule, SetBuilder bindingBuilder, ViewModule viewModule,
            n_2 appCompatModule, SettingsModule settings, NetworkModule network, RendererModule rendererModule,
            HeaderModule headerModule, WorkerModule workerModule, AssetModule assetModule) {
        // The parent is read on almost every following line, starting with parent.appContext just
        // below.
        this.parentComponent = parent;
        this.settingsHolder = settings;
        this.networkBridge = network;
        this.bindingBuilder = bindingBuilder;
        // The executor is built once and wrapped, and the wrapped provider is what its readers
        // receive. ExecutorWrapperFactory on the next line needs it already assigned.
        this.executorProvider = CachedProvider.wrap(new ExecutorFactory(parent.appContext, parent.threadPool, 1));
        this.executorWrapper = new ExecutorWrapperFactory(this.executorProvider, 0);
        this.pixelSource = new PixelSourceFactory(parent.appContext);
        // Kept both as a local and as clockProvider. The scheduler and BridgeFactory receive the
        // local, SessionHolderFactory and PipelineFactory read the field, and all of them get the
        // same wrapped object.
        ValueProvider clock = CachedProvider.wrap(DeepLinkHandler.helper);
        this.clockProvider = clock;
        // Needs pixelSource and clock assigned first. WorkerFactory, StageMapFactory and
        // StoreFactory later read this scheduler provider.
        this.schedulerProvider = CachedProvider.wrap(new TaskSchedulerFactory(parent.appContext, this.pixelSource, parent.versionInfo,
                SchedulerConfig.DEFAULT_POLICY, clock));
        InstanceProvider workerInstance = InstanceProvider.ofNullable(workerModule);
        this.lazyHolder = workerInstance;
        // Built from the scheduler and the worker wrapper. workerProvider then feeds the pipeline
        // stage, ping, page, flag, clip and tick providers.
        ValueProvider worker = CachedProvider.wrap(new WorkerFactory(this.schedulerProvider, workerInstance));
        this.workerProvider = worker;
        // One static serial executor shared by every factory that takes it. These include
        // BannerFactory, ClickSourceFactory, the network info, consent, throttler, URL builder,
        // formatter, parser, bid and dispatch factories, and the ping, page, button, clip, tick
        // and animator providers.
        SerialExecutorFactory serialExecutor = ShareHelper.SERIAL_EXECUTOR;
        this.pipelineProvider = CachedProvider.wrap(new PipelineStageFactory(worker));
        this.cacheHolder = new CacheHolderFactory(network);
        // The local config and the configProvider field hold the same object. RendererFactory
        // receives the local, and ReportSinkFactory, SessionHolderFactory and NativeSourceFactory
        // read the field.
        ValueProvider config = CachedProvider.wrap(ConfigDefaults.DEFAULT);
        this.configProvider = config;
        // Depends on cacheHolder and config. The session, proxy, impression tracker, pipeline
        // holder and RTB-related paths all read this renderer provider.
        this.rendererProvider = CachedProvider.wrap(new RendererFactory(parent.rendererConfigProvider, parent.threadPool, this.cacheHolder,
                config, ViewModule.DEFAULT_ACTION));
        this.sessionProvider = CachedProvider.wrap(new SessionFactory(this.rendererProvider, parent.rendererConfigProvider));
        // BridgeFactory is constructed three times in this constructor, each with a different
        // integer and input. This instance, built with the clock, is the one loaderProvider and
        // delayProvider read.
        this.bridgeProvider = CachedProvider.wrap(new BridgeFactory(1, clock));
        this.loaderProvider = CachedProvider.wrap(new LoaderFactory(this.bridgeProvider, parent.timeProvider, parent.threadPool));
        // Needs the session and loader providers first. The result goes into the engine set.
        this.dispatcherProvider = CachedProvider.wrap(new DispatcherFactory(this.sessionProvider, this.loaderProvider, 1));
        // The storage provider feeds the data source, mediator, storage ping, session tracker,
        // cacheFactory, rotation handler, frame holder, option source and imageCache factories.
        this.storageProvider = CachedProvider.wrap(new StorageFactory(parent.storageBackendProvider, parent.appInstance));
        this.dataSource = new DataSourceFactory(appCompatModule, this.storageProvider);
        this.responseCache = new ResponseCacheFactory(settings);
        this.reporterProvider = CachedProvider.wrap(new ReportSinkFactory(parent.inspectorProvider, this.cacheHolder, this.configProvider));
        this.reporter = new ReporterFactory(this.reporterProvider);
        this.signalsProvider = CachedProvider.wrap(UsageDatabase.SIGNALS_SOURCE);
        this.rendererTypeProvider = CachedProvider.wrap(ShareHelper.RENDERER_SOURCE);
        // In this file every MapProvider.builder call gets the number of put calls that follow it.
        // Here that is two entries keyed by AdStage, which StageMapFactory receives together with
        // the scheduler.
        MapBuilder stageBuilder = MapProvider.builder(2);
        stageBuilder.put(AdStage.SIGNALS, this.signalsProvider);
        stageBuilder.put(AdStage.RENDERER, this.rendererTypeProvider);
        MapProvider stages = stageBuilder.build();
        this.bannerProvider = CachedProvider.wrap(new BannerFactory(serialExecutor, new StageMapFactory(this.schedulerProvider, stages), 2));
        // In every SetProvider.builder call in this file, the first argument equals the number of
        // add calls that follow and the second the number of addAll calls. Here that is two adds
        // and no addAll, and the counts should stay matched when a set is edited.
        SetBuilder proxyRules = SetProvider.builder(2, 0);
        proxyRules.add(ProxyRule.DEFAULT);
        proxyRules.add(o_2.z);
        this.proxyProvider = CachedProvider.wrap(new ProxyFactory(this.rendererProvider, proxyRules.build(), parent.sharedStateProvider));
        SetBuilder delayRules = SetProvider.builder(1, 0);
        delayRules.add(DelayDefaults.DEFAULT);
        // A one-entry rule set with the shared bridge provider. The selector provider on the next
        // line combines this result with the proxy provider.
        this.delayProvider = CachedProvider.wrap(new DelayFactory(delayRules.build(), this.bridgeProvider, 1));
        this.selectorProvider = CachedProvider.wrap(new SelectorFactory(this.proxyProvider, this.delayProvider, 1));
        this.mediator = new MediatorFactory(appCompatModule, this.storageProvider, 2);
        this.listenerProvider = CachedProvider.wrap(ListenerDefaults.DEFAULT);
        TokenContextFactory tokenContext = new TokenContextFactory(parent.appContext);
        TokenSourceFactory tokens = new TokenSourceFactory(tokenContext, parent.tokenStoreProvider);
        this.tokenSource = tokens;
        // The adapter chain nests a listener adapter around a token adapter, which itself wraps
        // the token source and the parent's content settings.
        this.adapterProvider = CachedProvider.wrap(new AdapterFactory(new ListenerAdapterFactory(this.listenerProvider,
                new TokenAdapterFactory(tokens, parent.contentSettings))));
        // builder(2, 2) matches the two add calls for the selector and adapter providers and the
        // two addAll calls for the banner provider and mediator.
        SetBuilder requestParts = SetProvider.builder(2, 2);
        requestParts.addAll(this.bannerProvider);
        requestParts.add(this.selectorProvider);
        requestParts.addAll(this.mediator);
        requestParts.add(this.adapterProvider);
        // All four set members must be assigned before this line. The request provider is then
        // read by the data provider, pipeline, RTB, third-party and custom renderers, banner
        // render, viewport request, web ad loader and tracer.
        this.requestProvider = CachedProvider.wrap(new RequestFactory(parent.handlerProvider, new RequestSetFactory(requestParts.build())));
        // The local and the bannerSourceProvider field hold the same wrapped object.
        // BannerHolderFactory receives the local and later factories read the field.
        ValueProvider bannerSource = CachedProvider.wrap(new BannerSourceFactory(network, parent.appContext, 0));
        this.bannerSourceProvider = bannerSource;
        BannerHolderFactory bannerHolderFactory = new BannerHolderFactory(bannerSource);
        this.bannerHolder = bannerHolderFactory;
        // Reads the bannerSourceProvider field, which was assigned just above. It also takes the
        // banner holder, so both must come first.
        this.fillProvider = CachedProvider.wrap(new FillFactory(this.bannerSourceProvider, bannerHolderFactory, 2));
        this.dataProvider = CachedProvider.wrap(new DataFactory(this.requestProvider, this.bannerSourceProvider, 1));
        this.clickHandler = new ClickHandlerFactory(new ClickSourceFactory(serialExecutor, 2), parent.handlerProvider);
        ResourceHolderFactory resources = new ResourceHolderFactory(resourceModule);
        this.resourceHolder = resources;
        this.viewBinder = new ViewBinderFactory(parent.adapterRegistryProvider, parent.appContext, this.cacheHolder, resources);
        SetBuilder actions = SetProvider.builder(1, 0);
        actions.add(ViewModule.DEFAULT_ACTION);
        this.actionSet = actions.build();
        this.eventBus = new EventBusFactory(this.resourceHolder, this.bannerSourceProvider, this.actionSet);
        // Ad provider, then ad source built on it, then cookie store built on the ad source. This
        // chain must stay in that order.
        ValueProvider ad = CachedProvider.wrap(new AdFactory(parent.sharedStateProvider, parent.threadPool, this.cacheHolder));
        this.adProvider = ad;
        ValueProvider adSource = CachedProvider.wrap(new AdSourceFactory(parent.sharedStateProvider, ad, 0));
        this.adSourceProvider = adSource;
        this.cookieStore = new CookieStoreFactory(adSource);
        // Combines the cookie store, the parent's impression store, the ad source, the executor,
        // the cache holder and the renderer. Every one of them is already assigned at this point.
        this.impressionTracker = new ImpressionTrackerFactory(this.cookieStore, parent.impressionStoreProvider, this.adSourceProvider,
                this.executorProvider, this.cacheHolder, this.rendererProvider);
        this.viewabilityTracker = new ViewabilityTrackerFactory(parent.viewabilityProvider, this.cacheHolder, parent.appContext,
                parent.fileSystemProvider);
        this.sizeTracker = new SizeTrackerFactory(parent.sharedStateProvider, this.cacheHolder);
        this.timerHolder = new TimerHolderFactory(serialExecutor, parent.appContext, this.actionSet, 1);
        this.visibilityMonitor = new VisibilityMonitorFactory(parent.connectivityProvider, parent.deviceStateProvider,
                parent.visibilityProvider);
        this.locationTracker = new LocationTrackerFactory(this.bannerSourceProvider);
        this.deviceInfo = new DeviceInfoFactory(this.actionSet);
        this.networkInfo = new NetworkInfoFactory(serialExecutor, new NetworkStateFactory(network), 1);
        this.keyHolder = new KeyHolderFactory(parent.appContext);
        this.pixelTracker = new PixelTrackerFactory(this.bannerHolder, this.fillProvider);
        this.preferences = new PreferencesFactory(this.lazyHolder);
        this.consentHandler = new ConsentHandlerFactory(serialExecutor, this.cacheHolder, parent.versionInfo, parent.threadPool, 1);
        this.throttler = new ThrottlerFactory(serialExecutor, parent.appContext, 2);
        this.mediationProvider = CachedProvider.wrap(new MediationFactory(parent.mediationConfigProvider, parent.appContext));
        this.renderHandler = new RenderHandlerFactory(this.mediationProvider, 0);
        this.imageLoader = new ImageLoaderFactory(parent.appContext, parent.versionInfo);
        this.scheduler = new SchedulerFactory(parent.appContext);
        this.urlBuilder = new UrlBuilderFactory(serialExecutor, 1);
        this.contextFactory = new ContextProviderFactory(parent.contextWrapperProvider, serialExecutor, parent.appContext, 1);
        this.formatter = new FormatterFactory(serialExecutor, 1);
        this.parser = new ParserFactory(serialExecutor, parent.browserSettingsProvider, 1);
        this.cookieHandler = new CookieHandlerFactory(parent.fileSystemProvider);
        this.videoProvider = CachedProvider.wrap(new VideoFactory(1, parent.connectivityProvider));
        this.eventDispatcher = new EventDispatcherFactory(parent.handlerProvider, ViewModule.DEFAULT_ACTION, parent.eventQueueProvider,
                this.bannerSourceProvider, this.cacheHolder, this.videoProvider, parent.connectivityProvider, parent.eventSinkProvider);
        this.logger = new AdLoggerFactory(parent.appContext);
        this.assetLoader = new AssetLoaderFactory(InstanceProvider.ofNullable(assetModule));
        this.sessionHolder = new SessionHolderFactory(this.clockProvider, this.configProvider);
        this.tokenHandler = new TokenHandlerFactory(parent.credentialProvider, this.cacheHolder, ViewModule.DEFAULT_ACTION);
        this.trackerFactory = new TrackerBuilderFactory(serialExecutor, parent.inspectorProvider, 1);
        this.adapterManager = new AdapterManagerFactory(parent.handlerProvider, ViewModule.DEFAULT_ACTION, this.bannerSourceProvider,
                this.cacheHolder, parent.appInstance);
        this.bidHandler = new BidHandlerFactory(serialExecutor, this.cacheHolder, 1);
        this.fileStore = new FileStoreFactory(parent.appContext, parent.fileSystemProvider, parent.handlerProvider);
        this.pingSender = new PingSenderFactory(this.cacheHolder, parent.pingQueueProvider);
        this.bridgeProxy = new BridgeProxyFactory(parent.appContext);
        this.dispatchCenter = new DispatchCenterFactory(parent.appContext, serialExecutor, this.cacheHolder, 1);
        // builder(37, 1) matches one addAll for clickHandler and 37 add calls. Two of the adds,
        // parent.viewabilityProvider and parent.extraListenerProvider, come from the parent rather
        // than from fields of this component.
        SetBuilder renderers = SetProvider.builder(37, 1);
        renderers.addAll(this.clickHandler);
        renderers.add(this.viewBinder);
        renderers.add(this.eventBus);
        renderers.add(this.impressionTracker);
        renderers.add(this.viewabilityTracker);
        renderers.add(this.sizeTracker);
        renderers.add(this.timerHolder);
        renderers.add(this.visibilityMonitor);
        renderers.add(this.locationTracker);
        renderers.add(this.deviceInfo);
        renderers.add(this.networkInfo);
        renderers.add(this.keyHolder);
        renderers.add(this.pixelTracker);
        renderers.add(this.preferences);
        renderers.add(this.consentHandler);
        renderers.add(this.throttler);
        renderers.add(this.renderHandler);
        renderers.add(this.imageLoader);
        renderers.add(parent.viewabilityProvider);
        renderers.add(this.scheduler);
        renderers.add(parent.extraListenerProvider);
        renderers.add(this.urlBuilder);
        renderers.add(this.contextFactory);
        renderers.add(this.formatter);
        renderers.add(this.parser);
        renderers.add(this.cookieHandler);
        renderers.add(this.eventDispatcher);
        renderers.add(this.logger);
        renderers.add(this.assetLoader);
        renderers.add(this.sessionHolder);
        renderers.add(this.tokenHandler);
        renderers.add(this.trackerFactory);
        renderers.add(this.adapterManager);
        renderers.add(this.bidHandler);
        renderers.add(this.fileStore);
        renderers.add(this.pingSender);
        renderers.add(this.bridgeProxy);
        renderers.add(this.dispatchCenter);
        this.rendererSet = renderers.build();
        // The JS bridge provider is read by the render dispatcher, pipeline holder, media source,
        // banner render, network adapter and web ad loader.
        this.jsBridgeProvider = CachedProvider.wrap(new JsBridgeFactory(parent.webViewFactoryProvider, 1));
        RenderDispatcherFactory renderDispatcher = new RenderDispatcherFactory(parent.appContext, this.rendererSet, this.jsBridgeProvider,
                parent.adEventsProvider);
        // The arguments are positional, and several of them are ValueProvider fields. Swapping two
        // such arguments would still compile but would wire the wrong source.
        PipelineFactory requestPipeline = new PipelineFactory(
                this.requestProvider, parent.versionInfo, this.bannerHolder, this.pixelSource, this.fillProvider,
                this.dataProvider, parent.contentSettings, this.clockProvider, renderDispatcher, this.cacheHolder);
        this.pipeline = requestPipeline;
        // The path pipeline → notifier source → NotifierFactory → HostFactory → engine set is how
        // the request pipeline reaches engine().
        NotifierSourceFactory notifierSource = new NotifierSourceFactory(parent.appContext, requestPipeline, this.listenerProvider,
                this.tokenSource, parent.contentSettings);
        ValueProvider notifier = CachedProvider.wrap(new NotifierFactory(notifierSource, parent.contentSettings));
        this.notifierProvider = notifier;
        this.hostProvider = CachedProvider.wrap(new HostFactory(notifier, 0));
        // builder(5, 2) matches five add calls and two addAll calls, one each for dataSource and
        // responseCache.
        SetBuilder engineParts = SetProvider.builder(5, 2);
        engineParts.add(this.executorWrapper);
        engineParts.add(this.pipelineProvider);
        engineParts.add(this.dispatcherProvider);
        engineParts.addAll(this.dataSource);
        engineParts.addAll(this.responseCache);
        engineParts.add(this.reporter);
        engineParts.add(this.hostProvider);
        SetProvider engineSet = engineParts.build();
        this.engineProvider = CachedProvider.wrap(new EngineFactory(settings, engineSet, 2));
        this.pipelineHolder = new PipelineHolderFactory(parent.appInstance, parent.appContext, parent.versionInfo, this.cacheHolder,
                ViewModule.DEFAULT_ACTION, this.jsBridgeProvider, this.rendererProvider);
        // A separate UrlBuilderFactory instance over the measurement settings, distinct from the
        // urlBuilder field. It serves only as the setAppMeasurementNPA handler.
        UrlBuilderFactory measurementHandler = new UrlBuilderFactory(parent.measurementSettings, 0);
        InspectorDataFactory inspectorDataHandler = new InspectorDataFactory(parent.inspectorProvider, 0);
        // Handlers for setting messages, keyed by message name
        MapBuilder settingHandlers = MapProvider.builder(2);
        settingHandlers.put("setAppMeasurementNPA", measurementHandler);
        settingHandlers.put("setInspectorServerData", inspectorDataHandler);
        MapProvider settingHandlerMap = settingHandlers.build();
        CookieFactory setCookieHandler = new CookieFactory(this.bannerSourceProvider, 0);
        VideoFactory renderInBrowserHandler = new VideoFactory(0, parent.browserSettingsProvider);
        // Assigned here because the page handler map below uses it. The field is final and has no
        // other assignment.
        this.optOutProvider = CachedProvider.wrap(new FormatterFactory(parent.contentSettings, 0));
        ScrollTrackerFactory verticalOptOutHandler = new ScrollTrackerFactory(0, parent.contentSettings);
        HeartbeatFactory consentConfigHandler = new HeartbeatFactory(0, parent.appContext);
        GridSizerFactory inspectorGestureHandler = new GridSizerFactory(0, parent.inspectorProvider);
        BridgeFactory testModeHandler = new BridgeFactory(0, parent.inspectorProvider);
        // Seven puts, matching builder(7). Each value except optOutProvider is a local used only
        // in this map.
        MapBuilder pageHandlers = MapProvider.builder(7);
        pageHandlers.put("setCookie", setCookieHandler);
        pageHandlers.put("setRenderInBrowser", renderInBrowserHandler);
        pageHandlers.put("contentUrlOptedOutSetting", this.optOutProvider);
        pageHandlers.put("contentVerticalOptedOutSetting", verticalOptOutHandler);
        pageHandlers.put("setAppMeasurementConsentConfig", consentConfigHandler);
        pageHandlers.put("setInspectorGesture", inspectorGestureHandler);
        pageHandlers.put("setTestMode", testModeHandler);
        MapProvider pageHandlerMap = pageHandlers.build();
        // Combines the setting and page handler maps. The result is passed only to TracerFactory.
        MessageHandlerFactory messageHandlers = new MessageHandlerFactory(settingHandlerMap, pageHandlerMap);
        RequestQueueFactory requestQueue = new RequestQueueFactory(parent.requestQueueProvider, parent.cookieJarProvider,
                parent.adEventsProvider, parent.timeProvider);
        // The native source provider is read by the render source, recursive renderer, banner
        // render and tracer factories.
        this.nativeProvider = CachedProvider.wrap(new NativeSourceFactory(network, this.configProvider, 0));
        this.renderProvider = CachedProvider.wrap(new RenderSourceFactory(parent.sharedStateProvider, requestQueue, this.nativeProvider,
                parent.rendererRegistryProvider));
        NetworkConfigFactory networkConfig = new NetworkConfigFactory(network);
        this.versionProvider = CachedProvider.wrap(VersionDefaults.DEFAULT);
        // Nine inputs, all assigned earlier. BannerRenderFactory is the only reader of this gate
        // provider in this constructor.
        this.gateProvider = CachedProvider.wrap(new GateFactory(this.renderProvider, parent.versionInfo, this.cookieStore,
                parent.impressionStoreProvider, this.bannerSourceProvider, networkConfig, this.versionProvider, parent.sharedStateProvider,
                parent.mediationConfigProvider));
        // Wraps this component itself. The RTB adapter, first-party loader and delay renderer,
        // third-party loader and custom renderer receive it while the constructor is still
        // running, so any field assigned after this point is still null if read through it before
        // construction ends.
        InstanceProvider component = InstanceProvider.of(this);
        RtbAdapterFactory rtbAdapter = new RtbAdapterFactory(this.bannerSourceProvider, component);
        RtbVideoFactory rtbVideo = new RtbVideoFactory(this.videoProvider);
        RtbRendererFactory rtbRenderer = new RtbRendererFactory(this.requestProvider, parent.adapterRegistryProvider, rtbAdapter, rtbVideo);
        this.mediaProvider = CachedProvider.wrap(new MediaSourceFactory(parent.appContext, parent.handlerProvider, parent.sdkSettings,
                this.jsBridgeProvider));
        this.headerStore = new HeaderStoreFactory(headerModule);
        this.storeProvider = CachedProvider.wrap(new StoreFactory(this.bannerSourceProvider, parent.mediationConfigProvider,
                this.mediaProvider, parent.versionInfo, parent.requestSettings, this.schedulerProvider, this.headerStore));
        this.proxyHolderProvider = CachedProvider.wrap(new DispatchCenterFactory(this.bannerSourceProvider, parent.versionInfo,
                this.cacheHolder, 0));
        // One loader instance shared by the first-party delay renderer and the first-party
        // renderer.
        FirstPartyAdLoaderFactory firstPartyLoader = new FirstPartyAdLoaderFactory(component, this.bannerSourceProvider,
                parent.layoutInflaterProvider, this.storeProvider, this.cacheHolder, this.proxyHolderProvider);
        // Used twice: as the FirstPartyDelayBannerRenderer map entry and as an input of
        // firstPartyRenderer, so both entries share this instance.
        FirstPartyDelayRendererFactory firstPartyDelayRenderer = new FirstPartyDelayRendererFactory(component, firstPartyLoader,
                this.engineProvider, parent.handlerProvider);
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(this.cacheHolder, firstPartyDelayRenderer,
                firstPartyLoader, 0);
        RendererSwitchFactory rendererSwitch = new RendererSwitchFactory(this.cacheHolder);
        NetworkSettingsFactory networkSettings = new NetworkSettingsFactory(network);
        RendererConfigFactory rendererConfig = new RendererConfigFactory(rendererModule);
        SettingsSourceFactory settingsSource = new SettingsSourceFactory(settings);
        BindingSourceFactory bindingSource = new BindingSourceFactory(bindingBuilder);
        this.fetcherProvider = CachedProvider.wrap(new FetcherFactory(headerModule));
        // Appears both as the RecursiveRendererBanner entry and inside the switcher built below.
        RecursiveRendererFactory recursiveRenderer = new RecursiveRendererFactory(parent.appInstance, networkSettings, rendererConfig,
                settingsSource, bindingSource, this.headerStore, this.resourceHolder, this.fetcherProvider, this.renderProvider,
                this.nativeProvider);
        ThirdPartyLoaderFactory thirdPartyLoader = new ThirdPartyLoaderFactory(this.bannerSourceProvider, component,
                parent.layoutInflaterProvider, 1);
        ThirdPartyRendererFactory thirdPartyRenderer = new ThirdPartyRendererFactory(this.requestProvider, parent.adapterRegistryProvider,
                parent.thirdPartyAdapterProvider, thirdPartyLoader);
        // Combines the renderer switch, the recursive renderer and the third-party renderer. The
        // last two are also separate entries in the renderer map.
        RecursiveRendererSwitcherFactory rendererSwitcher = new RecursiveRendererSwitcherFactory(rendererSwitch, recursiveRenderer,
                thirdPartyRenderer, 1);
        CustomRendererConfigFactory customRendererConfig = new CustomRendererConfigFactory(rendererModule);
        CustomRendererFactory customRenderer = new CustomRendererFactory(this.bannerSourceProvider, component, this.requestProvider,
                parent.adapterRegistryProvider, customRendererConfig);
        // Banner renderers, keyed by renderer name
        MapBuilder rendererBuilder = MapProvider.builder(7);
        // Seven puts, matching builder(7). Three of the values, the third-party, first-party delay
        // and recursive renderers, are also nested inside other entries.
        rendererBuilder.put("RtbRendererBanner", rtbRenderer);
        rendererBuilder.put("FirstPartyRendererBanner", firstPartyRenderer);
        rendererBuilder.put("RecursiveRendererSwitcher", rendererSwitcher);
        rendererBuilder.put("ThirdPartyRendererBanner", thirdPartyRenderer);
        rendererBuilder.put("FirstPartyDelayBannerRenderer", firstPartyDelayRenderer);
        rendererBuilder.put("CustomRenderer", customRenderer);
        rendererBuilder.put("RecursiveRendererBanner", recursiveRenderer);
        MapProvider rendererMap = rendererBuilder.build();
        // A registry over the renderer map. BannerRenderFactory receives it, and so does the
        // tracer through the banner render.
        this.widgetProvider = CachedProvider.wrap(new RendererRegistryFactory(rendererMap));
        BannerRenderFactory bannerRender = new BannerRenderFactory(parent.appContext, this.requestProvider, this.renderProvider,
                this.engineProvider, this.gateProvider, parent.rendererRegistryProvider, this.widgetProvider, parent.handlerProvider,
                this.nativeProvider, this.jsBridgeProvider);
        ViewSignalFactory viewSignal = new ViewSignalFactory(viewModule, this.adSourceProvider, 0);
        // A worker-based provider on the shared serial executor. It forms one of the two members
        // of the link set together with the view signal.
        this.pingProvider = CachedProvider.wrap(new PingFactory(this.workerProvider, serialExecutor, 1));
        SetBuilder linkParts = SetProvider.builder(2, 0);
        linkParts.add(viewSignal);
        linkParts.add(this.pingProvider);
        SetProvider linkSet = linkParts.build();
        this.linkProvider = CachedProvider.wrap(new LinkFactory(1, linkSet));
        // An explicitly empty InstanceProvider, passed only to TracerFactory.
        InstanceProvider absentInstance = InstanceProvider.ofNullable(null);
        WebViewContextFactory webViewContext = new WebViewContextFactory(parent.appContext);
        // A single platform version factory shared by WebViewFactory and WebClientFactory.
        PlatformVersionFactory platformVersion = new PlatformVersionFactory(parent.platformInfo);
        // The same web view factory feeds both the web view loader and the network signal.
        WebViewFactory webView = new WebViewFactory(parent.appContext, parent.webViewSettings, platformVersion,
                parent.webViewPoolProvider, parent.webViewFactoryProvider);
        WebViewLoaderFactory webViewLoader = new WebViewLoaderFactory(webViewContext, webView, parent.webViewFactoryProvider,
                parent.appContext, parent.versionInfo);
        BannerSignalFactory bannerSignal = new BannerSignalFactory(this.bannerSourceProvider);
        NetworkSignalFactory networkSignal = new NetworkSignalFactory(bannerSignal, webView);
        NetworkAdapterFactory networkAdapter = new NetworkAdapterFactory(parent.appContext, this.cacheHolder, networkSignal,
                parent.handlerProvider, this.listenerProvider, this.jsBridgeProvider);
        // Ad network adapters, keyed by name
        ProviderMapBuilder adapterBuilder = ProviderMap.builder();
        // The only entry in this adapter map, keyed "Network". NetworkSignalMapFactory pairs it
        // with the signal set.
        adapterBuilder.put("Network", networkAdapter);
        ProviderMap adapters = adapterBuilder.build();
        AdSourceSignalFactory adSourceSignal = new AdSourceSignalFactory(this.adSourceProvider);
        this.pageProvider = CachedProvider.wrap(new PageFactory(this.workerProvider, serialExecutor, 1));
        this.sourceProvider = CachedProvider.wrap(new SourceFactory(parent.appContext, this.cacheHolder, parent.versionInfo,
                parent.contentSettings, parent.deviceStateProvider, parent.webViewFactoryProvider, ViewModule.DEFAULT_ACTION));
        this.shareProvider = CachedProvider.wrap(new ShareFactory(this.sourceProvider));
        this.bridgeSourceProvider = CachedProvider.wrap(new BridgeSourceFactory(this.sessionProvider, this.loaderProvider));
        PingSenderFactory storagePing = new PingSenderFactory(appCompatModule, this.storageProvider);
        SettingsSignalFactory settingsSignal = new SettingsSignalFactory(settings);
        ReportSignalFactory reportSignal = new ReportSignalFactory(this.reporterProvider);
        ButtonSourceFactory buttonSource = new ButtonSourceFactory(parent.appContext, parent.contextWrapperProvider);
        this.buttonProvider = CachedProvider.wrap(new TrackerBuilderFactory(buttonSource, serialExecutor, 0));
        this.dialogProvider = CachedProvider.wrap(new DialogFactory(headerModule));
        // builder(7, 2) matches seven add calls and two addAll calls, one each for storagePing and
        // settingsSignal.
        SetBuilder signals = SetProvider.builder(7, 2);
        signals.add(adSourceSignal);
        signals.add(this.pageProvider);
        signals.add(this.shareProvider);
        signals.add(this.bridgeSourceProvider);
        signals.addAll(storagePing);
        signals.addAll(settingsSignal);
        signals.add(reportSignal);
        signals.add(this.buttonProvider);
        signals.add(this.dialogProvider);
        SetProvider signalProviders = signals.build();
        // One signal set instance shared by the network signal map and the web ad loader.
        SignalSetFactory signalSet = new SignalSetFactory(signalProviders);
        NetworkSignalMapFactory networkSignals = new NetworkSignalMapFactory(adapters, signalSet);
        ViewportFactory viewport = new ViewportFactory(parent.appContext, parent.handlerProvider);
        ViewportSignalFactory viewportSignal = new ViewportSignalFactory(viewport);
        ViewportRequestFactory viewportRequest = new ViewportRequestFactory(viewportSignal, this.requestProvider);
        ClientFactory client = new ClientFactory(parent.appContext, parent.handlerProvider);
        WebClientFactory webClient = new WebClientFactory(parent.appContext, parent.webViewClientSettings, parent.chromeClientSettings,
                platformVersion);
        WebClientPairFactory webClients = new WebClientPairFactory(client, webClient);
        WebAdLoaderFactory webAdLoader = new WebAdLoaderFactory(signalSet, webClients, this.requestProvider, this.cacheHolder,
                parent.versionInfo, parent.webViewFactoryProvider, this.jsBridgeProvider, parent.appContext);
        // Assembled last among the request-side providers because every one of its inputs must
        // already exist.
        this.tracerProvider = CachedProvider.wrap(new TracerFactory(this.pipelineHolder, this.cacheHolder, this.requestProvider,
                messageHandlers, bannerRender, this.linkProvider, absentInstance, webViewLoader, this.pipeline, networkSignals,
                this.nativeProvider, viewportRequest, webAdLoader));
        // None of the fields assigned from here to the end of the constructor is passed to another
        // factory in this constructor. They can be reordered among themselves, except that each
        // option or icon set must be built before the provider that wraps it.
        this.sessionTracker = new SessionTrackerFactory(this.storageProvider);
        this.viewHolder = new ViewHolderFactory(0, settings);
        this.tabRouter = new TabRouterFactory(this.adSourceProvider, 0);
        this.cacheFactory = new ContextProviderFactory(appCompatModule, this.storageProvider);
        this.heartbeat = new HeartbeatFactory(2, settings);
        this.vibrator = new VibratorFactory(network);
        this.touchHandler = new TouchHandlerFactory(this.adSourceProvider);
        this.flagProvider = CachedProvider.wrap(new FlagFactory(this.workerProvider));
        this.rotationHandler = new RotationHandlerFactory(appCompatModule, this.storageProvider);
        this.scrollTracker = new ScrollTrackerFactory(1, settings);
        this.clickTracker = new EngineFactory(viewModule, this.adSourceProvider, 1);
        this.clipProvider = CachedProvider.wrap(new FillFactory(this.workerProvider, serialExecutor, 1));
        this.frameHolder = new FrameHolderFactory(this.storageProvider);
        this.pageTracker = new PageTrackerFactory(settings);
        this.layoutHelper = new LayoutHelper(1, settings);
        this.pathResolver = new PathResolverFactory();
        this.gestureDetector = new GestureDetectorFactory(settings);
        this.timerProvider = CachedProvider.wrap(new LocationTrackerFactory(viewModule, this.adSourceProvider, 1));
        this.tickProvider = CachedProvider.wrap(new ParserFactory(this.workerProvider, serialExecutor, 0));
        this.frameProvider = CachedProvider.wrap(new FrameFactory(this.sessionProvider, this.loaderProvider, 1));
        this.animatorProvider = CachedProvider.wrap(new ThrottlerFactory(this.notifierProvider, serialExecutor, 1));
        this.splitHelper = new SplitHelper(1, settings);
        OptionSourceFactory optionSource = new OptionSourceFactory(this.storageProvider);
        BridgeFactory settingsBridge = new BridgeFactory(2, settings);
        // builder(0, 2) matches two addAll calls and no adds.
        SetBuilder optionParts = SetProvider.builder(0, 2);
        optionParts.addAll(optionSource);
        optionParts.addAll(settingsBridge);
        SetProvider optionSet = optionParts.build();
        this.optionsProvider = CachedProvider.wrap(new OptionsFactory(optionSet, 0));
        this.animator = new AnimatorFactory(1, settings);
        this.textFormatter = new TextFormatterFactory();
        this.gridSizer = new GridSizerFactory(1, settings);
        this.layerHolder = new LayerHolderFactory(bindingBuilder);
        this.imageCache = new ImageLoaderFactory(appCompatModule, this.storageProvider);
        this.webHelper = new WebHelperFactory(settings);
        this.dimensionCalc = new DimensionCalcFactory(1, settings);
        this.styleHelper = new StyleHelperFactory(settings);
        this.overlayHolder = new VideoFactory(2, settings);
        this.paramBuilder = new ParamBuilderFactory(this.reporterProvider);
        this.listBuilder = new ListBuilderFactory(bindingBuilder);
        GroupHelper groupHelper = new GroupHelper(1, settings);
        // builder(0, 1) matches the single addAll of the group helper.
        SetBuilder iconParts = SetProvider.builder(0, 1);
        iconParts.addAll(groupHelper);
        SetProvider iconSet = iconParts.build();
        this.iconProvider = CachedProvider.wrap(new JsBridgeFactory(iconSet, 0));
        this.markerHelper = new MarkerHelperFactory();
        this.formatHelper = new FormatHelperFactory(0, settings);
    }

    @Override
    public final AdRequestComponent newAdRequestComponent(AdRequestModule requestModule, RequestParams params) {
        return new AdRequestComponent(this.parentComponent, this.self, requestModule, params);
    }

    @Override
    public final AdLoaderComponent newAdLoaderComponent(AdRequestModule requestModule, LoaderParams params) {
        return new AdLoaderComponent(this.parentComponent, this.self, requestModule, params);
    }

    @Override
    public final AdTracer tracer() {
        // Reads tracerProvider and casts the value. If the value is not an AdTracer, the cast
        // throws ClassCastException.
        return (AdTracer) this.tracerProvider.get();
    }

    @Override
    public final AdEngine engine() {
        // Reads engineProvider, the same provider the banner renderers received, and casts the
        // value to AdEngine.
        return (AdEngine) this.engineProvider.get();
    }
}
