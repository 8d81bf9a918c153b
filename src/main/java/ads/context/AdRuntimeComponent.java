/*
 * Builds the object graph for one ad runtime. The constructor takes the app-wide component and
 * several modules, creates a factory for each dependency and wraps most of them with
 * CachingProvider.of or SingleCachingProvider.of. It then groups providers into ProviderSet and
 * ProviderMap collections: signal sources, decorators, listeners, event observers, settings
 * handlers and renderer maps. These collections feed the request pipeline, the auction, the
 * response processor and, last, the AdLoaderFactory. Each factory receives the field values
 * current when it is built, so the order of assignments matters. Callers reach the graph through
 * adLoader(), requestHandler() and the two subcomponent methods, which pass appComponent and this
 * component to every new subcomponent.
 */
package ads.context;

import bindings.CommonBindings;
import bindings.HashBindings;
import bindings.RenderBindings;
import bindings.SettingsBindings;
import bridge.BridgeModule;
import core.CoreBindings;
import flags.FlagBindings;
import gestures.GestureListenerFactory;
import gestures.GestureReporterFactory;
import inspector.InspectorBindings;
import slots.SlotBindings;
import timing.TimingBindings;

/**
 * Dependency graph of the ad runtime: wires the factories, provider sets and
 * provider maps used by the loader and the renderers.
 */
public final class AdRuntimeComponent extends AdRuntimeComponentBase {
    /**
     * This reference to the component is passed to every LoaderSubcomponent and RenderSubcomponent
     * created below, and it equals this for the object's whole life.
     */
    public final AdRuntimeComponent self = this;
    /**
     * App-wide dependencies. Most factories in the constructor take their inputs from its fields,
     * such as appContext, clock, executor, signalConfig and the various settings and store
     * objects.
     */
    public final AppComponent appComponent;
    /**
     * Kept as given and also passed to BannerSetFactory and BannerSourceFactory, so the banner set
     * and the renderer lookup draw on the same builder.
     */
    public final ProviderSetBuilder setBuilder;
    /**
     * Built from metadataModule before any other factory, because a large share of the later
     * factories take it as an input. A factory built before this assignment would receive null.
     */
    public MetaDataProvider metaData;
    /**
     * Wraps appComponent.requestLimits and is passed to the sorter registry, loader config, signal
     * aggregator, auction, uid manager, network adapter and response processor.
     */
    public InstanceProvider normalizedReqLimits;
    public InstanceProvider maxTimeProvider;
    /**
     * Sorter registry shared by the loader config, ad network signals, signal collector and cache
     * signal, so these factories all work from the same provider.
     */
    public InstanceProvider bindIExcSorterRegistry;
    public LoaderConfigFactory loaderConfig;
    public DebugCheckerFactory androidDebugChecker;
    public InstanceProvider adsSettingsUpdater;
    public InstanceProvider adNtmiInjector;
    public InstanceProvider slotInjector;
    public InstanceProvider testSearchAdRequestFactory;
    public InstanceProvider adRequestType;
    public InstanceProvider collectAdNetworkSignals;
    public ProviderSet settingsSet;
    public InstanceProvider setTestMode;
    public InstanceProvider testSetTestMode;
    public InstanceProvider applyAdsSettings;
    public InstanceProvider downloadAdTypeMapper;
    /**
     * Not wrapped in CachingProvider; it is added to the decorator set as a collection provider
     * rather than as a single provider.
     */
    public HttpPingFactory alternateLoaderHttpPing;
    public InstanceProvider xWriter;
    public InspectorGestureFactory inspectorGestureFactory;
    public InstanceProvider apiClientsSignalDecorator;
    public InstanceProvider bindSignalDecoratorSet;
    public AppMeasurementNpaFactory setAppMeasurementNpa;
    public InspectorServerDataFactory setInspectorServerData;
    /**
     * Two debug entries keyed by the strings "setAppMeasurementNPA" and "setInspectorServerData",
     * combined later with the seven-entry settings map in SettingsHandlerFactory.
     */
    public ProviderMap settingsHandlerMap;
    /**
     * HTTP client provider built from metadataModule. Cookie, client info, URL builder, banner
     * signal, request signals, session managers, renderers and the network client wrapper all take
     * this same provider.
     */
    public InstanceProvider mobileAdsInitializeHttpClient;
    public CookieFactory setCookie;
    public RenderInBrowserFactory setRenderInBrowser;
    public InstanceProvider contentUrlOptedOutSetting;
    public VerticalOptOutFactory contentVerticalOptedOutSetting;
    public ConsentConfigFactory setAppMeasurementConsentConfig;
    public InspectorGestureHandlerFactory setInspectorGesture;
    public TestModeFactory setTestModeHandler;
    public SettingsHandlerFactory settingsHandlers;
    public RequestParamsFactory requestParams;
    public InstanceProvider metaDataTimer;
    public InstanceProvider requestCoordinator;
    public InstanceProvider adPreloader;
    public PreloadListenerFactory preloadListener;
    /**
     * Holds the optional reportingModule parameter. This is an InstanceHolder, not the module
     * itself, and it shares the parameter's name.
     */
    public InstanceHolder reportingModule;
    /**
     * Event dispatcher provider shared by the event listener, event handler, event monitor, event
     * queue, event cache and event renderer.
     */
    public InstanceProvider eventDispatcher;
    public InstanceProvider eventListener;
    public InstanceProvider signalCollector;
    public InstanceProvider inspectorRecorder;
    public InstanceProvider signalRecorder;
    public PingListenerFactory pingListeners;
    public PresentationListenerFactory presentationListeners;
    public InstanceProvider impressionTracker;
    public ImpressionListenerFactory impressionListener;
    public ClientInfoFactory clientInfo;
    public InstanceProvider clientInfoCache;
    public InstanceProvider urlBuilderProvider;
    public ContextSignalFactory contextSignalSource;
    public MetaDataSignalFactory metaDataSignal;
    public LoaderModuleFactory loaderModuleSource;
    public BannerSetFactory banners;
    public BannerCollectionFactory bannerCollection;
    public ProviderSet bannerSet;
    public BannerSignalFactory bannerSignal;
    public InstanceProvider cacheStore;
    /**
     * Timestamp provider built on the cache store. It is passed to the timestamp source, the
     * bridge timestamp, the timestamp listener, the event observers and the low-request approval
     * factories.
     */
    public InstanceProvider timestampProvider;
    public TimestampSourceFactory timestampSource;
    public CacheSignalFactory cacheSignal;
    public StorageSignalFactory storageSignal;
    public AppStateSignalFactory appStateSignal;
    public BannerSetSignalFactory bannerSetSignal;
    public DeviceSignalFactory deviceSignal;
    public HttpSignalFactory httpSignal;
    public BannerStateSignalFactory bannerStateSignal;
    public ContextMetaDataSignalFactory metaDataContextSignal;
    public EnvironmentSignalFactory environmentSignal;
    public ClientSignalFactory clientSignal;
    public ReportingSignalFactory reportingSignal;
    public ConfigSignalFactory configSignal;
    public LocaleSignalFactory localeSignal;
    public InstanceProvider allowedReloadPredefinedLogic;
    public ReloadSignalFactory reloadSignal;
    public AdInjectorSignalFactory adInjector;
    public ScreenSignalFactory screenSignal;
    public AppMeasurementNpaFactory npaSignal;
    public NetworkSignalFactory networkSignal;
    public UrlOptOutFactory optOutSignal;
    public RenderSignalFactory renderSignal;
    public SdkSignalFactory sdkSignal;
    public InstanceProvider sdkVersionProvider;
    public RequestSignalFactory requestSignal;
    public AppSignalFactory appSignal;
    public PolicySignalFactory policySignal;
    /**
     * Unlike the fields above, the fields from here on are final and are assigned exactly once,
     * later in the constructor.
     */
    public final InstanceProvider inspectorProvider;
    public final InstanceProvider inspectorListener;
    /**
     * Returned by requestHandler() and also passed to AuctionFactory, so the auction and direct
     * callers reach the same provider.
     */
    public final InstanceProvider requestHandlerProvider;
    public final InstanceProvider requestHash;
    public final InstanceProvider bannerAdFactoryProvider;
    public final InstanceProvider keys;
    public final InstanceProvider environment;
    public final InstanceProvider uidManager;
    public final InstanceProvider adNtmiProvider;
    public final InstanceProvider adNtmiFactory;
    public final InstanceProvider internalNtmiBottleneck;
    public final InstanceProvider rendererResolver;
    /**
     * Renderer registry that combines the recursive, third-party and first-party renderer maps
     * with the resolver and the banner set factory.
     */
    public final InstanceProvider bannerSignals;
    public final InstanceProvider eventHandler;
    public final InstanceProvider eventHandlers;
    public final InstanceProvider eventMonitor;
    public final InstanceProvider assetsProviderOpenMeasurementSdk;
    public final InstanceProvider assetsProviderProviders;
    public final InstanceProvider assetsProviderTask;
    public final InstanceProvider networkMonitor;
    /**
     * Top of the loader graph. adLoader() calls get() on it, and every one of its thirteen inputs
     * is built before it in the constructor.
     */
    public final InstanceProvider adLoaderProvider;
    public final PingTrackerFactory pingTracker;
    public final PresentationTrackerFactory presentationTracker;
    public final TimestampListenerFactory timestampListener;
    public final NetworkSignalFactory pingNetworkListener;
    public final ConsentConfigFactory presentationConsent;
    public final MetaDataListenerFactory metaDataListener;
    public final LowRequestApprovalFactory approveLowERequestsNPA;
    public final InstanceProvider arrayList;
    public final SessionManagerFactory pingSessionManager;
    public final VerticalOptOutFactory presentationOptOut;
    public final RequestHandlerFactory approveLowERequestsSessionSettings;
    public final InstanceProvider eventCache;
    public final PingReporterFactory pingReporter;
    public final PresentationReporterFactory presentationReporter;
    public final GestureReporterFactory gestureReporter;
    public final DefaultPresentationFactory defaultPresentation;
    public final PresentationOptionsFactory presentationOptions;
    public final InstanceProvider bridgeTimestamp;
    public final InstanceProvider eventRenderer;
    public final InstanceProvider signalEventRecorder;
    public final AdInjectorSignalFactory pingInjector;
    public final PresentationModeFactory presentationMode;
    public final ZapSettingsFactory approveLowERequestsZapSettings;
    public final InstanceProvider inspectorLocale;
    public final InstanceProvider completionHandlers;
    public final TestModeApprovalFactory approveLowERequestsTestMode;
    public final PresentationDefaultsFactory presentationDefaults;
    public final InspectorGestureHandlerFactory presentationGesture;
    public final PresentationStateFactory presentationState;
    public final RenderInBrowserFactory presentationRender;
    public final ImpressionReporterFactory impressionReporter;
    public final PresentationFallbackFactory presentationFallback;
    public final InstanceProvider gestureHandlers;

    /**
     * The modules are used as passed. reportingModule and policyModule go through
     * InstanceHolder.ofNullable, and the others go straight into factories. Fields are assigned
     * top to bottom and each factory captures the values current at its construction, so a field
     * must be assigned before any line that passes it on.
     */
    public AdRuntimeComponent(AppComponent appComponent, LoaderModule loaderModule, ProviderSetBuilder setBuilder, BridgeModule bridgeModule, androidx.appcompat.widget.n_2 pingModule, PresentationModule presentationModule, MetadataModule metadataModule, ReportingModule reportingModule, PolicyModule policyModule) {
        this.appComponent = appComponent;
        this.setBuilder = setBuilder;
        this.metaData = new MetaDataProvider(metadataModule);
        // The same RequestLimitsFactory class is used again at the end of the constructor with the
        // gesture set and 0. The two providers differ only in these constructor arguments.
        this.normalizedReqLimits = CachingProvider.of(new RequestLimitsFactory(appComponent.requestLimits, 1));
        // Maximum-time binding reused by the sorter registry, metaDataTimer, impressionTracker and
        // the settings timer signal.
        this.maxTimeProvider = CachingProvider.of(TimingBindings.maxTime);
        // This shared default binding is passed to the sorter registry, loader config, banner set,
        // request signal, storage defaults signal, client request signal and the OpenMeasurement
        // factory.
        DefaultsFactory defaults = CommonBindings.defaults;
        // Depends on metaData and maxTimeProvider, so it must come after both are assigned;
        // otherwise it would capture null for them.
        this.bindIExcSorterRegistry = CachingProvider.of(new SorterRegistryFactory(appComponent.sorterConfig, appComponent.cacheConfig, this.metaData, this.maxTimeProvider, defaults));
        // Local context source passed to many signal, event, monitor and locale factories below.
        ContextSource contextSource = CoreBindings.contextSource;
        // Not wrapped in CachingProvider, and passed only to AdLoaderFactory at the end of the
        // constructor.
        this.loaderConfig = new LoaderConfigFactory(appComponent.loaderSettings, appComponent.appContext, appComponent.clock, this.metaData, defaults, this.normalizedReqLimits, this.bindIExcSorterRegistry);
        this.androidDebugChecker = new DebugCheckerFactory(appComponent.appContext);
        this.adsSettingsUpdater = CachingProvider.of(SettingsBindings.settingsUpdater);
        // The injector reads the debug checker and settings updater from the two lines above. It
        // is later shared by the signal pipeline, event dispatcher, render provider and native
        // renderer factory.
        this.adNtmiInjector = CachingProvider.of(new AdInjectorFactory(appComponent.appContext, this.androidDebugChecker, appComponent.clock, EmptyBindings.empty, this.adsSettingsUpdater));
        this.slotInjector = CachingProvider.of(SlotBindings.slotInjector);
        this.testSearchAdRequestFactory = CachingProvider.of(CoreBindings.searchRequestFactory);
        // Two-entry stage map: StageKey.SIGNALS maps to the slot injector and StageKey.RENDERER
        // maps to the search request factory. The builder size matches the two put calls.
        ProviderMapBuilder stageBuilder = ProviderMap.builder(2);
        stageBuilder.put(StageKey.SIGNALS, this.slotInjector);
        stageBuilder.put(StageKey.RENDERER, this.testSearchAdRequestFactory);
        ProviderMap stages = stageBuilder.build();
        SignalPipelineFactory signalPipeline = new SignalPipelineFactory(this.adNtmiInjector, stages);
        // The request type provider is built from the context source and the stage-driven signal
        // pipeline, and is added to the decorator set as a collection provider.
        this.adRequestType = CachingProvider.of(new RequestTypeFactory(contextSource, signalPipeline, 2));
        // ProviderSet.builder takes the number of addProvider calls first and the number of
        // addCollectionProvider calls second. Here that is 2 and 0, matching the two addProvider
        // lines that follow.
        ProviderSetBuilder baseSignalsBuilder = ProviderSet.builder(2, 0);
        baseSignalsBuilder.addProvider(SignalBindings.baseSignals);
        baseSignalsBuilder.addProvider(androidx.activity.o_2.z);
        ProviderSet baseSignals = baseSignalsBuilder.build();
        // Combines the sorter registry, the two base signals and the app executor into one signal
        // collection provider.
        this.collectAdNetworkSignals = CachingProvider.of(new AdNetworkSignalsFactory(this.bindIExcSorterRegistry, baseSignals, appComponent.executor));
        ProviderSetBuilder flagBuilder = ProviderSet.builder(1, 0);
        flagBuilder.addProvider(FlagBindings.flagHandler);
        // One-provider set holding only the flag handler, used to build the settings applier
        // below.
        this.settingsSet = flagBuilder.build();
        // Chain of three providers: test mode on the settings updater, then the settings applier
        // that adds the flag set, then applyAdsSettings that adds the network signals. setTestMode
        // is also reused by inspectorRecorder.
        this.setTestMode = CachingProvider.of(new TestModeFactory(1, this.adsSettingsUpdater));
        this.testSetTestMode = CachingProvider.of(new SettingsApplierFactory(this.settingsSet, this.setTestMode, 1));
        this.applyAdsSettings = CachingProvider.of(new ApplySettingsFactory(this.collectAdNetworkSignals, this.testSetTestMode, 1));
        // Ad type mapper shared by every ping-related factory: the HTTP ping, ping listeners, ping
        // signal, tracker, network listener, session manager, reporter, injector and event.
        this.downloadAdTypeMapper = CachingProvider.of(new AdTypeMapperFactory(appComponent.adTypeSource, appComponent.loaderSettings));
        this.alternateLoaderHttpPing = new HttpPingFactory(pingModule, this.downloadAdTypeMapper, 2);
        this.xWriter = CachingProvider.of(InspectorBindings.writer);
        // Inspector record chain. Records feed the gesture factory, which feeds the inspector
        // writer, which is combined with xWriter into the record writer wrapped by the signal
        // decorator. The gesture factory is reused by InspectorPipelineFactory.
        InspectorRecordFactory inspectorRecordFactory = new InspectorRecordFactory(appComponent.appContext);
        this.inspectorGestureFactory = new InspectorGestureFactory(inspectorRecordFactory, appComponent.inspectorStore);
        InspectorWriterFactory inspectorXWriter = new InspectorWriterFactory(this.inspectorGestureFactory, appComponent.inspectorSettings);
        RecordWriterFactory recordXWriter = new RecordWriterFactory(this.xWriter, inspectorXWriter);
        this.apiClientsSignalDecorator = CachingProvider.of(new SignalDecoratorFactory(recordXWriter));
        // Counts are 2 providers and 2 collection providers: the request type and HTTP ping are
        // collections, and the ads-settings applier and signal decorator are single providers.
        // Adding a decorator means changing the matching count.
        ProviderSetBuilder decoratorBuilder = ProviderSet.builder(2, 2);
        decoratorBuilder.addCollectionProvider(this.adRequestType);
        decoratorBuilder.addProvider(this.applyAdsSettings);
        decoratorBuilder.addCollectionProvider(this.alternateLoaderHttpPing);
        decoratorBuilder.addProvider(this.apiClientsSignalDecorator);
        ProviderSet decorators = decoratorBuilder.build();
        SignalSetFactory signalSet = new SignalSetFactory(decorators);
        // Decorator set provider shared by the URL builder, request pipeline, both RendererFactory
        // instances, auction, response handler, response processor and ad loader.
        this.bindSignalDecoratorSet = CachingProvider.of(new SignalDecoratorSetFactory(appComponent.signalConfig, signalSet));
        this.setAppMeasurementNpa = new AppMeasurementNpaFactory(appComponent.measurementSettings, 0);
        this.setInspectorServerData = new InspectorServerDataFactory(appComponent.inspectorConfig, 0);
        // Map size 2 matches the two handler keys, and each key string appears once in this
        // builder.
        ProviderMapBuilder debugHandlerBuilder = ProviderMap.builder(2);
        debugHandlerBuilder.put("setAppMeasurementNPA", this.setAppMeasurementNpa);
        debugHandlerBuilder.put("setInspectorServerData", this.setInspectorServerData);
        this.settingsHandlerMap = debugHandlerBuilder.build();
        // Single HTTP client provider for the whole component. Many factories below take this same
        // provider instead of creating their own client.
        this.mobileAdsInitializeHttpClient = CachingProvider.of(new HttpClientFactory(metadataModule, appComponent.appContext, 0));
        this.setCookie = new CookieFactory(this.mobileAdsInitializeHttpClient, 0);
        this.setRenderInBrowser = new RenderInBrowserFactory(0, appComponent.renderSettings);
        this.contentUrlOptedOutSetting = CachingProvider.of(new UrlOptOutFactory(appComponent.inspectorSettings, 0));
        this.contentVerticalOptedOutSetting = new VerticalOptOutFactory(0, appComponent.inspectorSettings);
        this.setAppMeasurementConsentConfig = new ConsentConfigFactory(0, appComponent.appContext);
        this.setInspectorGesture = new InspectorGestureHandlerFactory(0, appComponent.inspectorConfig);
        this.setTestModeHandler = new TestModeFactory(0, appComponent.inspectorConfig);
        // Map size 7 matches the seven put calls below, and each key string appears once in this
        // builder.
        ProviderMapBuilder settingBuilder = ProviderMap.builder(7);
        settingBuilder.put("setCookie", this.setCookie);
        settingBuilder.put("setRenderInBrowser", this.setRenderInBrowser);
        settingBuilder.put("contentUrlOptedOutSetting", this.contentUrlOptedOutSetting);
        settingBuilder.put("contentVerticalOptedOutSetting", this.contentVerticalOptedOutSetting);
        settingBuilder.put("setAppMeasurementConsentConfig", this.setAppMeasurementConsentConfig);
        settingBuilder.put("setInspectorGesture", this.setInspectorGesture);
        settingBuilder.put("setTestMode", this.setTestModeHandler);
        ProviderMap settingHandlerMap = settingBuilder.build();
        // Combines the two-entry debug map held in the field with the seven-entry local map. The
        // field map is passed first.
        this.settingsHandlers = new SettingsHandlerFactory(this.settingsHandlerMap, settingHandlerMap);
        this.requestParams = new RequestParamsFactory(appComponent.requestParamsSource, appComponent.paramsStore, appComponent.sdkInfo, appComponent.deviceInfo);
        this.metaDataTimer = CachingProvider.of(new MetaDataTimerFactory(metadataModule, this.maxTimeProvider, 0));
        // The coordinator needs the request params and the metadata timer built just above. It is
        // later shared by the banner ad factory, the recursive renderer and the auction.
        this.requestCoordinator = CachingProvider.of(new RequestCoordinatorFactory(appComponent.executor, this.requestParams, this.metaDataTimer, appComponent.requestStats));
        this.adPreloader = CachingProvider.of(new PreloaderFactory(appComponent.appContext, appComponent.cacheConfig, 1));
        this.preloadListener = new PreloadListenerFactory(this.adPreloader, 0);
        // From here on the field, not the parameter, is used; it is the InstanceHolder passed to
        // EventDispatcherFactory and ReportingSignalFactory.
        this.reportingModule = InstanceHolder.ofNullable(reportingModule);
        this.eventDispatcher = CachingProvider.of(new EventDispatcherFactory(this.adNtmiInjector, this.reportingModule));
        this.eventListener = CachingProvider.of(new EventListenerFactory(this.eventDispatcher));
        this.signalCollector = CachingProvider.of(new SignalCollectorFactory(this.bindIExcSorterRegistry, appComponent.sorterConfig));
        this.inspectorRecorder = CachingProvider.of(new InspectorRecorderFactory(this.setTestMode, appComponent.deviceInfo, appComponent.cacheConfig));
        // The signal collector and inspector recorder are combined here and again in
        // assetsProviderTask and signalEventRecorder, each time with the same two providers.
        this.signalRecorder = CachingProvider.of(new SignalRecorderFactory(this.signalCollector, this.inspectorRecorder, 1));
        this.pingListeners = new PingListenerFactory(pingModule, this.downloadAdTypeMapper);
        this.presentationListeners = new PresentationListenerFactory(presentationModule);
        // Impression tracker shared by impressionListener, impressionEvent and impressionReporter.
        this.impressionTracker = CachingProvider.of(new ImpressionTrackerFactory(appComponent.inspectorConfig, this.metaData, this.maxTimeProvider));
        this.impressionListener = new ImpressionListenerFactory(this.impressionTracker);
        this.clientInfo = new ClientInfoFactory(this.mobileAdsInitializeHttpClient);
        // Combines the HTTP client with clientInfo. The same ClientCacheFactory class is used
        // again later with the event dispatcher and contextSource.
        this.clientInfoCache = CachingProvider.of(new ClientCacheFactory(this.mobileAdsInitializeHttpClient, this.clientInfo, 2));
        this.urlBuilderProvider = CachingProvider.of(new UrlBuilderFactory(this.bindSignalDecoratorSet, this.mobileAdsInitializeHttpClient, 1));
        ContextSourceFactory contextSourceFactory = new ContextSourceFactory(contextSource, 2);
        this.contextSignalSource = new ContextSignalFactory(contextSourceFactory, appComponent.signalConfig);
        this.metaDataSignal = new MetaDataSignalFactory(this.metaData, this.clientInfoCache, appComponent.inspectorSettings);
        this.loaderModuleSource = new LoaderModuleFactory(loaderModule);
        // Banner chain: the builder-based set feeds a collection factory, which is merged with
        // defaults into bannerSet. The builder counts 1 and 1 match the one collection provider
        // and one provider added.
        this.banners = new BannerSetFactory(setBuilder);
        this.bannerCollection = new BannerCollectionFactory(this.banners, 1);
        ProviderSetBuilder bannerBuilder = ProviderSet.builder(1, 1);
        bannerBuilder.addCollectionProvider(this.bannerCollection);
        bannerBuilder.addProvider(defaults);
        // Shared by bannerSignal, bannerSetSignal and bannerStateSignal.
        this.bannerSet = bannerBuilder.build();
        this.bannerSignal = new BannerSignalFactory(this.loaderModuleSource, this.mobileAdsInitializeHttpClient, this.bannerSet);
        this.cacheStore = CachingProvider.of(new CacheStoreFactory(appComponent.executor, appComponent.cacheConfig, this.metaData));
        // Timestamps depend on the cache store, which in turn uses the executor, cacheConfig and
        // metaData.
        this.timestampProvider = CachingProvider.of(new TimestampFactory(appComponent.executor, this.cacheStore, 0));
        this.timestampSource = new TimestampSourceFactory(this.timestampProvider);
        // Cache signal reads the timestamp source and provider, storage config, preloader,
        // metaData and sorter registry, all assigned above.
        this.cacheSignal = new CacheSignalFactory(this.timestampSource, appComponent.storageConfig, this.timestampProvider, this.adPreloader, this.metaData, this.bindIExcSorterRegistry);
        this.storageSignal = new StorageSignalFactory(appComponent.storageSignal, this.metaData, appComponent.appContext, appComponent.sdkStorage);
        this.appStateSignal = new AppStateSignalFactory(appComponent.executor, this.metaData);
        this.bannerSetSignal = new BannerSetSignalFactory(contextSource, appComponent.appContext, this.bannerSet, 1);
        this.deviceSignal = new DeviceSignalFactory(appComponent.deviceState, appComponent.deviceSettings, appComponent.deviceExtras);
        this.httpSignal = new HttpSignalFactory(this.mobileAdsInitializeHttpClient);
        this.bannerStateSignal = new BannerStateSignalFactory(this.bannerSet);
        MetaDataSourceFactory metaDataSource = new MetaDataSourceFactory(metadataModule);
        this.metaDataContextSignal = new ContextMetaDataSignalFactory(contextSource, metaDataSource, 1);
        this.environmentSignal = new EnvironmentSignalFactory(appComponent.appContext);
        this.clientSignal = new ClientSignalFactory(this.clientInfo, this.clientInfoCache);
        this.reportingSignal = new ReportingSignalFactory(this.reportingModule);
        this.configSignal = new ConfigSignalFactory(contextSource, this.metaData, appComponent.clock, appComponent.cacheConfig, 1);
        this.localeSignal = new LocaleSignalFactory(contextSource, appComponent.appContext, 2);
        this.allowedReloadPredefinedLogic = CachingProvider.of(new ReloadLogicFactory(appComponent.reloadConfig, appComponent.appContext));
        this.reloadSignal = new ReloadSignalFactory(this.allowedReloadPredefinedLogic, 0);
        this.adInjector = new AdInjectorSignalFactory(appComponent.appContext, appComponent.clock);
        this.screenSignal = new ScreenSignalFactory(appComponent.appContext);
        // The same class as setAppMeasurementNpa, but built from contextSource and 1. This
        // instance is one of the request signal sources.
        this.npaSignal = new AppMeasurementNpaFactory(contextSource, 1);
        this.networkSignal = new NetworkSignalFactory(appComponent.networkInfo, contextSource, appComponent.appContext, 1);
        this.optOutSignal = new UrlOptOutFactory(contextSource, 1);
        this.renderSignal = new RenderSignalFactory(contextSource, appComponent.renderSettings, 1);
        this.sdkSignal = new SdkSignalFactory(appComponent.sdkStorage);
        // RenderInBrowserFactory built with 1 and deviceState, wrapped as a provider. It is passed
        // to the request signal and to SdkVersionRendererFactory.
        this.sdkVersionProvider = CachingProvider.of(new RenderInBrowserFactory(1, appComponent.deviceState));
        this.requestSignal = new RequestSignalFactory(appComponent.signalConfig, defaults, appComponent.requestStore, this.mobileAdsInitializeHttpClient, this.metaData, this.sdkVersionProvider, appComponent.deviceState, appComponent.requestExtras);
        this.appSignal = new AppSignalFactory(appComponent.appContext);
        // policyModule is wrapped with ofNullable like reportingModule and is used only by the
        // policy signal.
        InstanceHolder policy = InstanceHolder.ofNullable(policyModule);
        this.policySignal = new PolicySignalFactory(policy);
        SettingsTimerSignalFactory settingsTimerSignal = new SettingsTimerSignalFactory(this.adsSettingsUpdater, this.maxTimeProvider);
        StorageDefaultsSignalFactory storageDefaultsSignal = new StorageDefaultsSignalFactory(appComponent.storageDefaults, this.metaData, defaults);
        NetworkMonitorFactory inspectorNetworkSignal = new NetworkMonitorFactory(contextSource, appComponent.inspectorConfig, 1);
        ClientRequestSignalFactory clientRequestSignal = new ClientRequestSignalFactory(appComponent.signalConfig, defaults, this.mobileAdsInitializeHttpClient, this.metaData, appComponent.loaderSettings);
        ContextMetaDataFactory contextMetaData = new ContextMetaDataFactory(contextSource, this.metaData, 1);
        SdkStorageSignalFactory sdkStorageSignal = new SdkStorageSignalFactory(appComponent.appContext, appComponent.sdkStorage, appComponent.signalConfig);
        AuxSignalFactory auxSignal = new AuxSignalFactory(this.metaData, appComponent.auxInfo);
        AppInfoSignalFactory appInfoSignal = new AppInfoSignalFactory(appComponent.appContext);
        AdReportFactory adReportProvider = new AdReportFactory(appComponent.appContext, contextSource, this.metaData, 1);
        // All signal sources that feed the request pipeline.
        ProviderSetBuilder signalSourceBuilder = ProviderSet.builder(37, 1);
        signalSourceBuilder.addCollectionProvider(this.contextSignalSource);
        signalSourceBuilder.addProvider(this.metaDataSignal);
        signalSourceBuilder.addProvider(this.bannerSignal);
        signalSourceBuilder.addProvider(this.cacheSignal);
        signalSourceBuilder.addProvider(this.storageSignal);
        signalSourceBuilder.addProvider(this.appStateSignal);
        signalSourceBuilder.addProvider(this.bannerSetSignal);
        signalSourceBuilder.addProvider(this.deviceSignal);
        signalSourceBuilder.addProvider(this.httpSignal);
        signalSourceBuilder.addProvider(this.bannerStateSignal);
        signalSourceBuilder.addProvider(this.metaDataContextSignal);
        signalSourceBuilder.addProvider(this.environmentSignal);
        signalSourceBuilder.addProvider(this.clientSignal);
        signalSourceBuilder.addProvider(this.reportingSignal);
        signalSourceBuilder.addProvider(this.configSignal);
        signalSourceBuilder.addProvider(this.localeSignal);
        signalSourceBuilder.addProvider(this.reloadSignal);
        signalSourceBuilder.addProvider(this.adInjector);
        // appComponent.storageSignal is added here directly and is also an input to
        // StorageSignalFactory, so it contributes in two places.
        signalSourceBuilder.addProvider(appComponent.storageSignal);
        signalSourceBuilder.addProvider(this.screenSignal);
        signalSourceBuilder.addProvider(appComponent.locationSignal);
        signalSourceBuilder.addProvider(this.npaSignal);
        signalSourceBuilder.addProvider(this.networkSignal);
        signalSourceBuilder.addProvider(this.optOutSignal);
        signalSourceBuilder.addProvider(this.renderSignal);
        signalSourceBuilder.addProvider(this.sdkSignal);
        signalSourceBuilder.addProvider(this.requestSignal);
        signalSourceBuilder.addProvider(this.appSignal);
        signalSourceBuilder.addProvider(this.policySignal);
        signalSourceBuilder.addProvider(settingsTimerSignal);
        signalSourceBuilder.addProvider(storageDefaultsSignal);
        signalSourceBuilder.addProvider(inspectorNetworkSignal);
        signalSourceBuilder.addProvider(clientRequestSignal);
        signalSourceBuilder.addProvider(contextMetaData);
        signalSourceBuilder.addProvider(sdkStorageSignal);
        signalSourceBuilder.addProvider(auxSignal);
        signalSourceBuilder.addProvider(appInfoSignal);
        signalSourceBuilder.addProvider(adReportProvider);
        ProviderSet signalSources = signalSourceBuilder.build();
        // Aggregates all 38 signal entries with normalizedReqLimits and sdkInfo into one input for
        // the request pipeline.
        SignalAggregatorFactory signalAggregator = new SignalAggregatorFactory(appComponent.appContext, signalSources, this.normalizedReqLimits, appComponent.sdkInfo);
        // This one pipeline instance is reused by the inspector pipeline and by AdLoaderFactory,
        // so both work on the same pipeline factory.
        RequestPipelineFactory requestPipeline = new RequestPipelineFactory(this.bindSignalDecoratorSet, appComponent.clock, this.clientInfo, this.androidDebugChecker, this.clientInfoCache, this.urlBuilderProvider, appComponent.inspectorSettings, this.adsSettingsUpdater, signalAggregator, this.metaData);
        InspectorPipelineFactory inspectorPipeline = new InspectorPipelineFactory(appComponent.appContext, requestPipeline, this.xWriter, this.inspectorGestureFactory, appComponent.inspectorSettings);
        // The inspector provider is built on the inspector pipeline and is reused by the inspector
        // listener and inspectorLocale.
        this.inspectorProvider = CachingProvider.of(new InspectorFactory(inspectorPipeline, appComponent.inspectorSettings));
        this.inspectorListener = CachingProvider.of(new InspectorListenerFactory(this.inspectorProvider, 0));
        // Counts are 5 providers and 2 collections: preload, event, signal recorder, impression
        // and inspector listeners are providers, while ping and presentation listeners are
        // collections.
        ProviderSetBuilder listenerBuilder = ProviderSet.builder(5, 2);
        listenerBuilder.addProvider(this.preloadListener);
        listenerBuilder.addProvider(this.eventListener);
        listenerBuilder.addProvider(this.signalRecorder);
        listenerBuilder.addCollectionProvider(this.pingListeners);
        listenerBuilder.addCollectionProvider(this.presentationListeners);
        listenerBuilder.addProvider(this.impressionListener);
        listenerBuilder.addProvider(this.inspectorListener);
        ProviderSet listeners = listenerBuilder.build();
        this.requestHandlerProvider = CachingProvider.of(new RequestHandlerFactory(presentationModule, listeners, 2));
        MetaDataConfigFactory metaDataConfig = new MetaDataConfigFactory(metadataModule);
        this.requestHash = CachingProvider.of(HashBindings.requestHash);
        // Banner ad factory built from the coordinator, timestamp source, storage config, HTTP
        // client, metadata config, request hash, executor and reload config, and passed to the
        // auction.
        this.bannerAdFactoryProvider = CachingProvider.of(new BannerAdFactory(this.requestCoordinator, appComponent.clock, this.timestampSource, appComponent.storageConfig, this.mobileAdsInitializeHttpClient, metaDataConfig, this.requestHash, appComponent.executor, appComponent.reloadConfig));
        BannerSourceFactory bannerSource = new BannerSourceFactory(setBuilder);
        MetaDataBridgeFactory metaDataBridge = new MetaDataBridgeFactory(metadataModule);
        PresentationPolicyFactory presentationPolicy = new PresentationPolicyFactory(presentationModule);
        // bannerSource, metaDataBridge and presentationPolicy are reused by
        // RendererResolverFactory, so the recursive renderer and the resolver share them.
        RecursiveRendererFactory rendererNtmi = new RecursiveRendererFactory(appComponent.loaderSettings, bannerSource, metaDataBridge, presentationPolicy, this.requestCoordinator, this.metaDataTimer);
        ProviderMapBuilder recursiveBuilder = ProviderMap.builder(1);
        recursiveBuilder.put("RecursiveRendererNative", rendererNtmi);
        ProviderMap recursiveRenderers = recursiveBuilder.build();
        // Wraps this component while its constructor is still running. Fields assigned after this
        // line, including keys, environment and adLoaderProvider, stay null until the constructor
        // returns.
        InstanceHolder brightnessNtmi = InstanceHolder.of(this);
        SessionManagerFactory iRecursiveOpenMeasurementSessionManager = new SessionManagerFactory(this.mobileAdsInitializeHttpClient, brightnessNtmi, appComponent.sessionConfig, 1);
        // Both RendererFactory instances take the decorator set and rendererConfig. They differ in
        // the last two arguments: the third-party one uses renderer extras and a session manager,
        // and the RTB one uses the SDK version renderer and a click renderer.
        RendererFactory recursiveRenderer = new RendererFactory(this.bindSignalDecoratorSet, appComponent.rendererConfig, appComponent.rendererExtras, iRecursiveOpenMeasurementSessionManager);
        SdkVersionRendererFactory muteManager = new SdkVersionRendererFactory(this.sdkVersionProvider);
        ClickRendererFactory abstractFactoryInjector = new ClickRendererFactory(this.mobileAdsInitializeHttpClient, brightnessNtmi, appComponent.clock, 1);
        RendererFactory clickMessenger = new RendererFactory(this.bindSignalDecoratorSet, appComponent.rendererConfig, muteManager, abstractFactoryInjector);
        // Two-entry map under "ThirdPartyRenderer" and "RtbRendererNative", matching builder size
        // 2.
        ProviderMapBuilder rendererBuilder = ProviderMap.builder(2);
        rendererBuilder.put("ThirdPartyRenderer", recursiveRenderer);
        rendererBuilder.put("RtbRendererNative", clickMessenger);
        ProviderMap thirdPartyRenderers = rendererBuilder.build();
        // These two use SingleCachingProvider, unlike the surrounding CachingProvider wrappers.
        // environment takes keys, so keys must be assigned first.
        this.keys = SingleCachingProvider.of(new KeysFactory(appComponent.appContext, 0));
        this.environment = SingleCachingProvider.of(new EnvironmentFactory(this.keys, appComponent.executor, contextSource, 0));
        this.uidManager = CachingProvider.of(new UidManagerFactory(appComponent.appContext, appComponent.signalConfig, appComponent.uidStore, this.normalizedReqLimits));
        RenderConfigFactory renderConfig = new RenderConfigFactory(appComponent.renderStore);
        this.adNtmiProvider = CachingProvider.of(new RenderProviderFactory(this.mobileAdsInitializeHttpClient, appComponent.reloadConfig, this.uidManager, appComponent.clock, appComponent.renderSettingsStore, this.adNtmiInjector, renderConfig));
        this.adNtmiFactory = CachingProvider.of(RenderBindings.renderFactory);
        // The bottleneck takes adNtmiProvider and adNtmiFactory from the two lines above, together
        // with the metadata, session config, HTTP client and stats.
        this.internalNtmiBottleneck = CachingProvider.of(new BottleneckFactory(this.metaData, appComponent.sessionConfig, this.adNtmiProvider, this.mobileAdsInitializeHttpClient, appComponent.sdkInfo, appComponent.deviceInfo, appComponent.requestStats, appComponent.renderStats, this.adNtmiFactory));
        NativeRendererFactory internalNtmiFactoryCollector = new NativeRendererFactory(this.mobileAdsInitializeHttpClient, this.environment, appComponent.reloadConfig, appComponent.clock, appComponent.renderSettingsStore, this.adNtmiInjector, this.metaData, this.internalNtmiBottleneck, this.adNtmiProvider, appComponent.signalConfig, appComponent.sdkInfo, appComponent.deviceInfo, appComponent.requestStats, appComponent.renderStats, this.adNtmiFactory);
        NativeRendererWrapperFactory nativeRendererWrapper = new NativeRendererWrapperFactory(internalNtmiFactoryCollector);
        // The native renderer factory is passed twice here: once directly and once inside its
        // wrapper.
        NativeRendererSetFactory flthNativeNtmiFactory = new NativeRendererSetFactory(internalNtmiFactoryCollector, nativeRendererWrapper);
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(brightnessNtmi, flthNativeNtmiFactory, appComponent.firstPartyConfig, this.adNtmiFactory);
        ProviderMapBuilder firstPartyBuilder = ProviderMap.builder(1);
        firstPartyBuilder.put("FirstPartyRenderer", firstPartyRenderer);
        ProviderMap firstPartyRenderers = firstPartyBuilder.build();
        this.rendererResolver = CachingProvider.of(new RendererResolverFactory(appComponent.loaderSettings, metaDataBridge, presentationPolicy, bannerSource, appComponent.renderStore));
        // Combines the three renderer maps built above with the resolver and banner set factory
        // into one registry provider, which the auction receives.
        this.bannerSignals = CachingProvider.of(new RendererRegistryFactory(recursiveRenderers, thirdPartyRenderers, firstPartyRenderers, this.rendererResolver, this.banners));
        // The auction receives ten inputs, including the request handler and banner ad factory
        // providers, and is passed only to AdLoaderFactory.
        AuctionFactory bindBannerSignalsMapOfStringAuctionNtmi = new AuctionFactory(appComponent.appContext, this.bindSignalDecoratorSet, this.requestCoordinator, this.requestHandlerProvider, this.bannerAdFactoryProvider, appComponent.requestStats, this.bannerSignals, appComponent.signalConfig, this.metaDataTimer, this.normalizedReqLimits);
        BridgeTimestampFactory bannerAutoReloader = new BridgeTimestampFactory(bridgeModule, this.timestampProvider, 0);
        this.eventHandler = CachingProvider.of(new EventHandlerFactory(this.eventDispatcher, contextSource, 1));
        // Counts 2 and 0 match the bridge timestamp factory and the event handler added as single
        // providers.
        ProviderSetBuilder eventHandlerBuilder = ProviderSet.builder(2, 0);
        eventHandlerBuilder.addProvider(bannerAutoReloader);
        eventHandlerBuilder.addProvider(this.eventHandler);
        ProviderSet eventHandlerSet = eventHandlerBuilder.build();
        this.eventHandlers = CachingProvider.of(new EventHandlerSetFactory(1, eventHandlerSet));
        // A holder built from a null literal. It goes to AdLoaderFactory as one of its thirteen
        // arguments.
        InstanceHolder emptyInstance = InstanceHolder.ofNullable(null);
        NetworkContextFactory networkContext = new NetworkContextFactory(appComponent.appContext);
        NetworkConfigFactory networkConfig = new NetworkConfigFactory(appComponent.networkSettings);
        // networkConfig is shared by networkRequest and responseConfig, and networkRequest is
        // shared by networkResponse and networkClient.
        NetworkRequestFactory networkRequest = new NetworkRequestFactory(appComponent.appContext, appComponent.networkStore, networkConfig, appComponent.networkExtras, appComponent.requestLimits);
        NetworkResponseFactory networkResponse = new NetworkResponseFactory(networkContext, networkRequest, appComponent.requestLimits, appComponent.appContext, appComponent.clock);
        HttpClientWrapperFactory httpClientWrapper = new HttpClientWrapperFactory(this.mobileAdsInitializeHttpClient);
        NetworkClientFactory networkClient = new NetworkClientFactory(httpClientWrapper, networkRequest);
        NetworkAdapterFactory networkAdapter = new NetworkAdapterFactory(appComponent.appContext, this.metaData, networkClient, appComponent.signalConfig, this.xWriter, this.normalizedReqLimits);
        // Lazy map with the single key "Network" mapped to the network adapter, consumed by
        // NetworkEventFactory.
        LazyProviderMapBuilder adapterBuilder = LazyProviderMap.builder();
        adapterBuilder.put("Network", networkAdapter);
        LazyProviderMap adapters = adapterBuilder.build();
        TimestampEventFactory scriptLoaderObserverNtmi = new TimestampEventFactory(this.timestampProvider);
        this.eventMonitor = CachingProvider.of(new EventMonitorFactory(this.eventDispatcher, contextSource, 1));
        this.assetsProviderOpenMeasurementSdk = CachingProvider.of(new OpenMeasurementFactory(appComponent.appContext, this.metaData, appComponent.clock, appComponent.inspectorSettings, appComponent.deviceSettings, appComponent.requestLimits, defaults));
        this.assetsProviderProviders = CachingProvider.of(new OpenMeasurementListenerFactory(this.assetsProviderOpenMeasurementSdk));
        this.assetsProviderTask = CachingProvider.of(new AssetTaskFactory(this.signalCollector, this.inspectorRecorder));
        AuxSignalFactory pingSignal = new AuxSignalFactory(pingModule, this.downloadAdTypeMapper);
        PresentationEventFactory presentationEvent = new PresentationEventFactory(presentationModule);
        ImpressionEventFactory impressionEvent = new ImpressionEventFactory(this.impressionTracker);
        NetworkStateFactory networkState = new NetworkStateFactory(appComponent.appContext, appComponent.networkInfo);
        this.networkMonitor = CachingProvider.of(new NetworkMonitorFactory(networkState, contextSource, 0));
        // Counts are 6 providers and 2 collections; the ping signal and presentation event are the
        // collections.
        ProviderSetBuilder eventBuilder = ProviderSet.builder(6, 2);
        eventBuilder.addProvider(scriptLoaderObserverNtmi);
        eventBuilder.addProvider(this.eventMonitor);
        eventBuilder.addProvider(this.assetsProviderProviders);
        eventBuilder.addProvider(this.assetsProviderTask);
        eventBuilder.addCollectionProvider(pingSignal);
        eventBuilder.addCollectionProvider(presentationEvent);
        eventBuilder.addProvider(impressionEvent);
        eventBuilder.addProvider(this.networkMonitor);
        ProviderSet events = eventBuilder.build();
        // This one event set is passed to both NetworkEventFactory and ResponseProcessorFactory.
        EventSetFactory eventSet = new EventSetFactory(events);
        NetworkEventFactory networkEvent = new NetworkEventFactory(adapters, eventSet);
        ResponseCacheFactory responseCache = new ResponseCacheFactory(appComponent.appContext, appComponent.signalConfig);
        ResponseCacheWrapperFactory responseCacheWrapper = new ResponseCacheWrapperFactory(responseCache);
        // The response handler combines the cached response wrapper with the decorator set. The
        // processor below adds the event set, response reader, clock and limits.
        ResponseHandlerFactory responseHandler = new ResponseHandlerFactory(responseCacheWrapper, this.bindSignalDecoratorSet);
        ResponseParserFactory responseParser = new ResponseParserFactory(appComponent.appContext, appComponent.signalConfig);
        ResponseConfigFactory responseConfig = new ResponseConfigFactory(appComponent.appContext, appComponent.responseStore, appComponent.responseSettings, networkConfig);
        ResponseReaderFactory responseReader = new ResponseReaderFactory(responseParser, responseConfig);
        ResponseProcessorFactory responseProcessor = new ResponseProcessorFactory(eventSet, responseReader, this.bindSignalDecoratorSet, this.metaData, appComponent.clock, appComponent.requestLimits, this.normalizedReqLimits, appComponent.appContext);
        // Built last among the loader inputs, so every argument is already non-null. The fields
        // assigned after this line are not inputs to the loader.
        this.adLoaderProvider = CachingProvider.of(new AdLoaderFactory(this.loaderConfig, this.metaData, this.bindSignalDecoratorSet, this.settingsHandlers, bindBannerSignalsMapOfStringAuctionNtmi, this.eventHandlers, emptyInstance, networkResponse, requestPipeline, networkEvent, this.metaDataTimer, responseHandler, responseProcessor));
        this.pingTracker = new PingTrackerFactory(this.downloadAdTypeMapper);
        this.presentationTracker = new PresentationTrackerFactory(0, presentationModule);
        this.timestampListener = new TimestampListenerFactory(this.timestampProvider, 0);
        this.pingNetworkListener = new NetworkSignalFactory(pingModule, this.downloadAdTypeMapper);
        this.presentationConsent = new ConsentConfigFactory(2, presentationModule);
        this.metaDataListener = new MetaDataListenerFactory(metadataModule);
        this.approveLowERequestsNPA = new LowRequestApprovalFactory(this.timestampProvider);
        // The event queue provider is built on the shared event dispatcher; the field name
        // arrayList is used as it stands.
        this.arrayList = CachingProvider.of(new EventQueueFactory(this.eventDispatcher));
        this.pingSessionManager = new SessionManagerFactory(pingModule, this.downloadAdTypeMapper);
        this.presentationOptOut = new VerticalOptOutFactory(1, presentationModule);
        this.approveLowERequestsSessionSettings = new RequestHandlerFactory(bridgeModule, this.timestampProvider, 1);
        this.eventCache = CachingProvider.of(new ClientCacheFactory(this.eventDispatcher, contextSource, 1));
        this.pingReporter = new PingReporterFactory(this.downloadAdTypeMapper);
        this.presentationReporter = new PresentationReporterFactory(presentationModule);
        this.gestureReporter = new GestureReporterFactory(1, presentationModule);
        this.defaultPresentation = new DefaultPresentationFactory();
        this.presentationOptions = new PresentationOptionsFactory(presentationModule);
        this.bridgeTimestamp = CachingProvider.of(new HttpSignalFactory(bridgeModule, this.timestampProvider, 1));
        this.eventRenderer = CachingProvider.of(new RenderSignalFactory(this.eventDispatcher, contextSource, 0));
        this.signalEventRecorder = CachingProvider.of(new SignalEventRecorderFactory(this.signalCollector, this.inspectorRecorder, 1));
        this.pingInjector = new AdInjectorSignalFactory(pingModule, this.downloadAdTypeMapper);
        this.presentationMode = new PresentationModeFactory(presentationModule);
        this.approveLowERequestsZapSettings = new ZapSettingsFactory(1, presentationModule);
        this.inspectorLocale = CachingProvider.of(new LocaleSignalFactory(this.inspectorProvider, contextSource, 1));
        PingEventFactory pingEvent = new PingEventFactory(this.downloadAdTypeMapper);
        TestModeFactory presentationTestMode = new TestModeFactory(2, presentationModule);
        // Counts are 0 providers and 2 collections: the ping event and presentation test mode
        // factories.
        ProviderSetBuilder completionBuilder = ProviderSet.builder(0, 2);
        completionBuilder.addCollectionProvider(pingEvent);
        completionBuilder.addCollectionProvider(presentationTestMode);
        ProviderSet completions = completionBuilder.build();
        this.completionHandlers = CachingProvider.of(new CompletionHandlerFactory(completions, 0));
        this.approveLowERequestsTestMode = new TestModeApprovalFactory(1, presentationModule);
        this.presentationDefaults = new PresentationDefaultsFactory();
        this.presentationGesture = new InspectorGestureHandlerFactory(1, presentationModule);
        this.presentationState = new PresentationStateFactory(presentationModule);
        this.presentationRender = new RenderInBrowserFactory(2, presentationModule);
        this.impressionReporter = new ImpressionReporterFactory(this.impressionTracker);
        this.presentationFallback = new PresentationFallbackFactory();
        GestureListenerFactory gestureListener = new GestureListenerFactory(1, presentationModule);
        // One collection provider, the gesture listener. The set is wrapped by
        // RequestLimitsFactory with 0, unlike normalizedReqLimits, which uses the request limits
        // and 1.
        ProviderSetBuilder gestureBuilder = ProviderSet.builder(0, 1);
        gestureBuilder.addCollectionProvider(gestureListener);
        ProviderSet gestureSet = gestureBuilder.build();
        this.gestureHandlers = CachingProvider.of(new RequestLimitsFactory(gestureSet, 0));
    }

    @Override
    public final AdLoader adLoader() {
        // Calls get() on the loader provider and casts the result. A value of another type would
        // raise ClassCastException here.
        return (AdLoader) adLoaderProvider.get();
    }

    @Override
    public final RequestHandler requestHandler() {
        // Same pattern as adLoader(), applied to the request handler provider built from the
        // presentation module and the listener set.
        return (RequestHandler) requestHandlerProvider.get();
    }

    @Override
    public final LoaderSubcomponent loaderSubcomponent(RequestContext requestContext, RenderRequest renderRequest, LoaderListener listener) {
        // Creates a new subcomponent on every call and keeps no reference to it. It passes the
        // shared appComponent and this component along with the three per-request arguments.
        return new LoaderSubcomponent(appComponent, self, requestContext, renderRequest, listener);
    }

    @Override
    public final RenderSubcomponent renderSubcomponent(RequestContext requestContext, RenderRequest renderRequest, RenderListener listener) {
        // Mirrors loaderSubcomponent for rendering. A new RenderSubcomponent is built per call
        // from the same shared components and the given request, render request and listener.
        return new RenderSubcomponent(appComponent, self, requestContext, renderRequest, listener);
    }
}
