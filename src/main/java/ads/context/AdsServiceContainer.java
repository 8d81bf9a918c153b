/*
 * Assembles, in one constructor pass, the object graph for loading and showing app open ads. Its
 * inputs are the AppCoreComponent, the settings and config modules, an ad view module, a view host
 * and two optional debug values. Small providers are built first and fed into listener sets, keyed
 * maps, signal sources and response handlers, ending in the ad router, so statement order follows
 * data dependencies. Most results stay in public final fields. The overridden accessors read from
 * this finished graph, and createRequest hands the same container to each new AdRequestComponent.
 */
package ads.context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dependency graph for app open ads. It wires providers from the app core
 * component and the settings and config modules.
 */
public final class AdsServiceContainer
extends AppOpenAdComponent {
    /**
     * Set by a field initializer, which Java runs before the constructor body, so it is already
     * non-null when the constructor passes it to ConstantProvider.of for the RTB, first-party and
     * third-party renderer sources. createRequest also passes it to each AdRequestComponent. When
     * the renderer sources receive it, the fields assigned after that point in the constructor are
     * still unset.
     */
    public final AdsServiceContainer self = this;
    /**
     * Source of most constructor inputs: context, executors, version and device info, and many
     * setting providers. It is also passed unchanged to every AdRequestComponent that
     * createRequest builds.
     */
    public final AppCoreComponent appCore;
    /**
     * Read directly by registerSettings. The constructor also wraps it into the view model, ad
     * context, ad unit id, settings signal, ad request settings and request settings factories.
     */
    public final AdSettingsModule settingsHolder;
    /**
     * Its clock field is what getClock returns, read without going through a provider. The module
     * also feeds the session state and most of the config reporter and listener bindings built
     * below.
     */
    public final AdConfigModule configHolder;
    /**
     * Assigned first among the derived objects because the renderer factory, request builder,
     * inspector tracker and many signal sources take it as input.
     */
    public final SettingsViewModelFactory viewModelFactory;
    /**
     * Cast to SignalsSnapshot by getSignals. It is also an input to the request builder, mediation
     * config, signals collector source, ad loader, network adapter and response loader.
     */
    public final ComponentProvider signalsProvider;
    public final ComponentProvider identityProvider;
    /**
     * Shared by the request builder, load event publisher, load latency tracker and ad view signal
     * source, so it is built before all four.
     */
    public final ComponentProvider rendererFactory;
    public final AdRequestBuilderFactory requestBuilder;
    public final AdLoggerFactory loggerHolder;
    /**
     * Input to the load listener registry, the click tracker, the signals request factory and the
     * state identity signal source.
     */
    public final ComponentProvider stateTracker;
    public final ComponentProvider loadListenerRegistry;
    public final ComponentProvider signalsCollector;
    public final ComponentProvider rendererCollector;
    public final ComponentProvider collectorExecutorListener;
    public final ComponentProvider loadEventPublisher;
    public final ComponentProvider clickTracker;
    public final ComponentProvider clickListeners;
    public final ComponentProvider eventDispatcher;
    public final ComponentProvider viewTracker;
    public final ComponentProvider impressionCounter;
    /**
     * Kept as a field rather than a local because it is used twice: by the activity timer and by
     * the ad response source.
     */
    public final ActivityMonitorFactory activityMonitor;
    public final ComponentProvider activityTracker;
    /**
     * One dispatcher instance shared by the ad event forwarder, signals request factory, RTB and
     * third-party renderers, ad loader, response handler, response loader and ad router.
     */
    public final ComponentProvider adListenerDispatcher;
    /**
     * Built from the settings module and the app context. The cookie command, context load
     * listener, context event dispatcher, ad event forwarder, ad request provider, renderer
     * sources and context network factory all read it.
     */
    public final ComponentProvider adContextProvider;
    public final ComponentProvider urlOptOutSetting;
    /**
     * Holds two string-keyed command maps, settings commands first and ad commands second. The ad
     * router receives the registry.
     */
    public final CommandRegistry commandRegistry;
    public final ComponentProvider adUnitIdProvider;
    public final ComponentProvider requestConfigProvider;
    public final ComponentProvider requestTimerProvider;
    public final RequestTimerListenerBindings requestTimerListener;
    public final ComponentProvider debugSignalsProvider;
    public final ComponentProvider debugLoadListener;
    public final ComponentProvider loadLatencyTracker;
    public final ComponentProvider clickLatencyTracker;
    public final ComponentProvider latencyReporter;
    public final ViewVisibilityListenerFactory viewVisibilityListener;
    public final ConfigLoadListenerFactory configLoadListener;
    public final ComponentProvider inspectorTracker;
    public final InspectorListenerFactory inspectorListener;
    public final ContextLoadListenerFactory contextLoadListener;
    public final ComponentProvider contextEventDispatcher;
    public final ComponentProvider adEventForwarder;
    public final ExecutorSignalSource executorSignalSource;
    public final ComponentProvider adViewProvider;
    public final ComponentProvider adViewHolder;
    public final AdViewListenerFactory adViewListener;
    public final ComponentProvider networkStateProvider;
    public final ComponentProvider cacheSettingsProvider;
    public final SignalsRequestFactory signalsRequestFactory;
    public final ComponentProvider adResponseParser;
    public final ComponentProvider adResponseListener;
    /**
     * Returned by getSessionState after a cast to SessionState. The ad loader also takes it.
     */
    public final ComponentProvider sessionState;
    public final ComponentProvider renderingOptionsProvider;
    public final ComponentProvider adRequestProvider;
    public final ComponentProvider mediationConfigProvider;
    public final ComponentProvider firstPartyRendererProvider;
    /**
     * Chooses among four renderer providers held in a map keyed by name. Only the ad loader takes
     * it.
     */
    public final ComponentProvider rendererSelector;
    public final ComponentProvider debugGestureListener;
    public final ComponentProvider adViewListeners;
    public final ComponentProvider debugImpressionListener;
    public final ComponentProvider adOverlayProvider;
    public final ComponentProvider overlayListener;
    public final ComponentProvider latencyListener;
    public final ComponentProvider networkListener;
    /**
     * The widest provider in the graph, built from thirteen inputs. getRouter returns it cast to
     * AdRouter.
     */
    public final ComponentProvider adRouter;
    public final VisibilityReporterFactory visibilityReporter;
    public final ConfigReporterBindings configReporter;
    public final AdViewReporterBindings adViewReporter;
    public final ViewClickBindings viewClickReporter;
    /**
     * Same class as the setAppMeasurementConsentConfig command, but constructed here with leading
     * argument 2 and the config module instead of 0 and the app context. This field is identified
     * by those arguments, not by its class name.
     */
    public final ConsentConfigBindings configClickReporter;
    public final SettingsReporterFactory settingsReporter;
    /**
     * Same class as the provider behind sessionState, but built here from the ad view module and
     * ad view holder with argument 1.
     */
    public final SessionStateBindings adViewClickReporter;
    public final ComponentProvider debugClickListener;
    public final ViewImpressionReporterFactory viewImpressionReporter;
    public final ConfigImpressionReporterFactory configImpressionReporter;
    public final adconfig.ConfigEventBindings configEventReporter;
    public final AdViewImpressionReporterFactory adViewImpressionReporter;
    public final ComponentProvider debugAdListener;
    public final ViewAdReporterFactory viewAdReporter;
    /**
     * Same class as the contentVerticalOptedOutSetting command, here built with argument 1 and the
     * config module.
     */
    public final VerticalOptOutBindings configAdReporter;
    public final AdCloseReporterFactory adCloseReporter;
    public final ConfigCloseReporterFactory configCloseReporter;
    public final ComponentProvider adViewEventListener;
    public final ComponentProvider debugEventListener;
    public final ComponentProvider latencyEventListener;
    public final ViewReporterBindings viewEventReporter;
    public final ConfigEventListenerFactory configEventListener;
    public final ConfigOpenBindings configOpenReporter;
    public final ComponentProvider responseEventListener;
    public final ComponentProvider appEventListeners;
    public final ConfigPauseBindings configPauseReporter;
    public final AdOpenReporterFactory adOpenReporter;
    /**
     * Same class as the setInspectorGesture command, here built with argument 1 and the config
     * module.
     */
    public final InspectorGestureBindings configResumeReporter;
    public final ComponentProvider adMetadataListeners;
    public final AdLeaveReporterFactory adLeaveReporter;
    public final ConfigLeaveBindings configLeaveReporter;

    /**
     * Assigns every final field in an order where each statement reads only parameters, locals and
     * fields assigned above it. Java rejects reading a blank final field through this before its
     * assignment, so a line that uses a field cannot move above the line that sets it. cfg and
     * debug go through ConstantProvider.ofNullable and may be null; the other parameters are
     * forwarded without checks here.
     */
    public AdsServiceContainer(AppCoreComponent appCore, adview.AdViewModule adViewModule, androidx.appcompat.widget.n_2 viewHost, AdConfigModule configHolder, AdSettingsModule settingsHolder, DebugSettings cfg, DebugOptions debug) {
        this.appCore = appCore;
        this.settingsHolder = settingsHolder;
        this.configHolder = configHolder;
        this.viewModelFactory = new SettingsViewModelFactory(settingsHolder);
        // The same SignalsBindings class is built again for adMetadataListeners with argument 0
        // and a listener set. Here, argument 1 and the app core signal source make the provider
        // that getSignals reads.
        this.signalsProvider = CachedProvider.wrap(new SignalsBindings(appCore.signalSource, 1));
        this.identityProvider = CachedProvider.wrap(identity.IdentityBindings.instance);
        // One system clock provider shared by the renderer factory, request builder, clock set,
        // cache settings, analytics and tracing signal sources, and the ad overlay.
        ClockProvider clock = timing.ClockBindings.systemClock;
        this.rendererFactory = CachedProvider.wrap(new RendererFactoryProvider(appCore.deviceIdProvider, appCore.deviceInfo, this.viewModelFactory, this.identityProvider, clock));
        // One background task executor shared by the signal collector binding, twelve signal
        // source bindings, the debug listeners and the network listener.
        TaskExecutor backgroundTasks = executors.ExecutorBindings.backgroundTasks;
        // Kept as a plain factory field rather than passed through CachedProvider.wrap. The ad
        // router takes it as its first input.
        this.requestBuilder = new AdRequestBuilderFactory(appCore.appInstance, appCore.context, appCore.versionInfo, this.viewModelFactory, clock, this.signalsProvider, this.rendererFactory);
        this.loggerHolder = new AdLoggerFactory(appCore.context);
        this.stateTracker = CachedProvider.wrap(state.StateBindings.stateTracker);
        // Built from context, logger, version info, default logger and state tracker. The
        // collector factory, debug signals and first-party renderer source read it, so it must
        // precede all three.
        this.loadListenerRegistry = CachedProvider.wrap(new LoadListenerRegistryProvider(appCore.context, this.loggerHolder, appCore.versionInfo, logging.LoggingBindings.defaultLogger, this.stateTracker));
        this.signalsCollector = CachedProvider.wrap(signals.SignalBindings.signalCollector);
        this.rendererCollector = CachedProvider.wrap(executors.ExecutorBindings.rendererSignals);
        // static read kept so the map class is initialised before use
        int mapCapacity = ProviderMap.defaultCapacity;
        // Two-entry map from SignalType to collector provider. The builder size 2 matches the two
        // puts below, and each put refers to a field wrapped just above.
        ProviderMapBuilder collectorMapBuilder = new ProviderMapBuilder(2);
        collectorMapBuilder.put(SignalType.SIGNALS, this.signalsCollector);
        collectorMapBuilder.put(SignalType.RENDERER, this.rendererCollector);
        ProviderMap collectorMap = collectorMapBuilder.build();
        SignalsCollectorFactory collectorFactory = new SignalsCollectorFactory(this.loadListenerRegistry, collectorMap);
        // Combines the collector factory with the shared background executor. The result goes into
        // the collection list of the ad listener set rather than among its single items.
        this.collectorExecutorListener = CachedProvider.wrap(new CollectorBindings(backgroundTasks, collectorFactory, 2));
        // static read kept so the set class is initialised before use
        int setCapacity = SetProvider.defaultCapacity;
        // Two single listeners and no listener collections. Collections.emptyList returns an
        // immutable list, so adding a collection provider here needs a mutable list in its place;
        // the same holds for the other emptyList uses below.
        List loadItems = new ArrayList<>(2);
        List loadCollections = Collections.emptyList();
        loadItems.add(LoadEventBindings.loadEventListener);
        loadItems.add(androidx.activity.o_2.z);
        SetProvider loadListenerSet = new SetProvider(loadItems, loadCollections);
        // The publisher reads the renderer factory and the listener set, and takes the app core
        // background executor, not the shared background task executor.
        this.loadEventPublisher = CachedProvider.wrap(new LoadEventPublisherFactory(this.rendererFactory, loadListenerSet, appCore.backgroundExecutor));
        // One click listener and no collections; this set feeds clickListeners together with
        // clickTracker.
        List clickItems = new ArrayList<>(1);
        List clickCollections = Collections.emptyList();
        clickItems.add(clicks.ClickBindings.clickListener);
        SetProvider clickListenerSet = new SetProvider(clickItems, clickCollections);
        // TestModeBindings appears three times in this constructor. The uses differ in leading
        // argument (1, 0 and 2) and in input (the state tracker, the inspector provider and the
        // config module), so each instance is identified by its arguments, not by the class name.
        this.clickTracker = CachedProvider.wrap(new TestModeBindings(1, this.stateTracker));
        this.clickListeners = CachedProvider.wrap(new ClickListenerBindings(clickListenerSet, this.clickTracker, 1));
        // Combines the load event publisher and click listeners into one dispatcher, which becomes
        // a single item of the ad listener set.
        this.eventDispatcher = CachedProvider.wrap(new EventDispatcherBindings(this.loadEventPublisher, this.clickListeners, 1));
        this.viewTracker = CachedProvider.wrap(new ViewTrackerFactory(appCore.viewStateProvider, appCore.appInstance));
        // Local because its only use is in the ad listener set's collection list.
        ViewListenerBindings viewListener = new ViewListenerBindings(viewHost, this.viewTracker, 2);
        this.impressionCounter = CachedProvider.wrap(impressions.ImpressionBindings.impressionCounter);
        // Chain: the app context becomes an activity context, then a monitor that also takes the
        // activity lifecycle, a timer that adds the time source, and a tracker source that adds
        // the impression counter.
        ActivityContextFactory activityContext = new ActivityContextFactory(appCore.context);
        this.activityMonitor = new ActivityMonitorFactory(activityContext, appCore.activityLifecycle);
        ActivityTimerFactory activityTimer = new ActivityTimerFactory(this.activityMonitor, appCore.timeSource);
        ActivityTrackerSource activitySource = new ActivityTrackerSource(this.impressionCounter, activityTimer);
        this.activityTracker = CachedProvider.wrap(new ActivityTrackerFactory(activitySource));
        // The add calls alternate between the two lists. eventDispatcher and activityTracker are
        // single items, while collectorExecutorListener and viewListener are collections; both
        // lists are sized 2 to match.
        List adListenerItems = new ArrayList<>(2);
        List adListenerCollections = new ArrayList<>(2);
        adListenerCollections.add(this.collectorExecutorListener);
        adListenerItems.add(this.eventDispatcher);
        adListenerCollections.add(viewListener);
        adListenerItems.add(this.activityTracker);
        SetProvider adListenerSet = new SetProvider(adListenerItems, adListenerCollections);
        AdListenerSet listenerSet = new AdListenerSet(adListenerSet);
        // The listener set is handed to a dispatcher that also takes the UI executor. Every later
        // consumer of adListenerDispatcher receives this same wrapped instance.
        this.adListenerDispatcher = CachedProvider.wrap(new AdListenerDispatcherFactory(appCore.uiExecutor, listenerSet));
        // MeasurementNpaBindings is built again later with the background executor and argument 1
        // for the signal set. This instance, with the measurement settings and argument 0, is a
        // setting command.
        MeasurementNpaBindings measurementNpa = new MeasurementNpaBindings(appCore.measurementSettings, 0);
        InspectorServerDataBindings inspectorServerData = new InspectorServerDataBindings(appCore.inspectorProvider, 0);
        // Setting commands map: two entries keyed by the command names they are stored under, with
        // builder size 2 to match.
        ProviderMapBuilder settingCommandBuilder = new ProviderMapBuilder(2);
        settingCommandBuilder.put("setAppMeasurementNPA", measurementNpa);
        settingCommandBuilder.put("setInspectorServerData", inspectorServerData);
        ProviderMap settingCommands = settingCommandBuilder.build();
        // Must precede the cookie command, context listeners, forwarder and renderer sources,
        // which all read this field.
        this.adContextProvider = CachedProvider.wrap(new AdContextBindings(settingsHolder, appCore.context, 0));
        CookieBindings cookie = new CookieBindings(this.adContextProvider, 0);
        RenderInBrowserBindings renderInBrowser = new RenderInBrowserBindings(0, appCore.browserSettings);
        // Wrapped and kept as a field, unlike the other commands. The ad command map holds this
        // same wrapped instance.
        this.urlOptOutSetting = CachedProvider.wrap(new UrlOptOutBindings(appCore.timeSource, 0));
        VerticalOptOutBindings verticalOptOut = new VerticalOptOutBindings(0, appCore.timeSource);
        ConsentConfigBindings consentConfig = new ConsentConfigBindings(0, appCore.context);
        InspectorGestureBindings inspectorGesture = new InspectorGestureBindings(0, appCore.inspectorProvider);
        TestModeBindings testMode = new TestModeBindings(0, appCore.inspectorProvider);
        // Seven ad commands keyed by their command names; the builder size 7 matches the seven
        // puts.
        ProviderMapBuilder adCommandBuilder = new ProviderMapBuilder(7);
        adCommandBuilder.put("setCookie", cookie);
        adCommandBuilder.put("setRenderInBrowser", renderInBrowser);
        adCommandBuilder.put("contentUrlOptedOutSetting", this.urlOptOutSetting);
        adCommandBuilder.put("contentVerticalOptedOutSetting", verticalOptOut);
        adCommandBuilder.put("setAppMeasurementConsentConfig", consentConfig);
        adCommandBuilder.put("setInspectorGesture", inspectorGesture);
        adCommandBuilder.put("setTestMode", testMode);
        ProviderMap adCommands = adCommandBuilder.build();
        // Settings commands are passed first and ad commands second.
        this.commandRegistry = new CommandRegistry(settingCommands, adCommands);
        // Request parameters combine the app core request params, ad id, flags and scheduled
        // executor. The request config provider below adds the ad unit id and the request queue.
        RequestParamsFactory requestParams = new RequestParamsFactory(appCore.requestParamsProvider, appCore.adIdProvider, appCore.flagsProvider, appCore.scheduledExecutor);
        this.adUnitIdProvider = CachedProvider.wrap(new AdUnitIdBindings(settingsHolder, this.identityProvider, 0));
        // Consumed by the ad request provider, the recursive renderer and the ad loader.
        this.requestConfigProvider = CachedProvider.wrap(new RequestConfigFactory(appCore.backgroundExecutor, requestParams, this.adUnitIdProvider, appCore.requestQueue));
        this.requestTimerProvider = CachedProvider.wrap(new RequestTimerBindings(this.appCore.context, this.appCore.deviceInfo, 1));
        // Listener over the request timer, used as the first single item of the session listener
        // set.
        this.requestTimerListener = new RequestTimerListenerBindings(this.requestTimerProvider, 0);
        // Holds cfg, which may be null. The same provider feeds both the debug signals and the
        // debug config signal source.
        ConstantProvider debugSettings = ConstantProvider.ofNullable(cfg);
        // Every debug listener below (load, gesture, impression, click, ad and event) reads this
        // one debug signals provider.
        this.debugSignalsProvider = CachedProvider.wrap(new DebugSignalsFactory(this.loadListenerRegistry, debugSettings));
        this.debugLoadListener = CachedProvider.wrap(new DebugLoadListenerFactory(this.debugSignalsProvider));
        // The load and click latency trackers are paired three times: in the latency reporter, the
        // latency listener and the latency event listener.
        this.loadLatencyTracker = CachedProvider.wrap(new LoadLatencyTrackerFactory(this.rendererFactory, this.appCore.deviceIdProvider));
        this.clickLatencyTracker = CachedProvider.wrap(new ClickLatencyTrackerFactory(this.clickTracker, this.appCore.scheduledExecutor, this.appCore.deviceInfo));
        this.latencyReporter = CachedProvider.wrap(new LatencyReporterBindings(this.loadLatencyTracker, this.clickLatencyTracker, 1));
        // The view visibility and config load listeners go into the session listener set's
        // collection list; the inspector listener goes among its single items.
        this.viewVisibilityListener = new ViewVisibilityListenerFactory(viewHost, this.viewTracker);
        this.configLoadListener = new ConfigLoadListenerFactory(configHolder);
        this.inspectorTracker = CachedProvider.wrap(new InspectorTrackerFactory(this.appCore.inspectorProvider, this.viewModelFactory, this.identityProvider));
        this.inspectorListener = new InspectorListenerFactory(this.inspectorTracker);
        this.contextLoadListener = new ContextLoadListenerFactory(this.adContextProvider);
        // Reads contextLoadListener, which is assigned on the line before.
        this.contextEventDispatcher = CachedProvider.wrap(new ContextEventBindings(this.adContextProvider, this.contextLoadListener, 2));
        this.adEventForwarder = CachedProvider.wrap(new AdEventForwarderBindings(this.adListenerDispatcher, this.adContextProvider, 1));
        ExecutorSourceBindings executorSource = new ExecutorSourceBindings(backgroundTasks, 2);
        // Combines the background task executor binding with the UI executor. It is the one entry
        // added to the signal source set with addAll rather than add.
        this.executorSignalSource = new ExecutorSignalSource(executorSource, this.appCore.uiExecutor);
        // Ad view chain: a view factory, a holder that also takes the background executor, a
        // listener over the holder, and a signal source that also reads the request timer and
        // renderer factory.
        this.adViewProvider = CachedProvider.wrap(new AdViewFactory(this.appCore.backgroundExecutor, this.appCore.deviceInfo, this.viewModelFactory));
        this.adViewHolder = CachedProvider.wrap(new AdViewHolderBindings(this.appCore.backgroundExecutor, this.adViewProvider, 0));
        this.adViewListener = new AdViewListenerFactory(this.adViewHolder);
        AdViewSignalSource adViewSignals = new AdViewSignalSource(this.adViewListener, this.appCore.threadPool, this.adViewHolder, this.requestTimerProvider, this.viewModelFactory, this.rendererFactory);
        SdkInfoSignalSource sdkInfoSignals = new SdkInfoSignalSource(this.appCore.sdkInfoSignal, this.viewModelFactory, this.appCore.context, this.appCore.packageInfoProvider);
        BackgroundSignalSource backgroundSignals = new BackgroundSignalSource(this.appCore.backgroundExecutor, this.viewModelFactory);
        // A single-clock set shared by the executor set binding and the clock signal source.
        List clockItems = new ArrayList<>(1);
        List clockCollections = Collections.emptyList();
        clockItems.add(clock);
        SetProvider clockSet = new SetProvider(clockItems, clockCollections);
        ExecutorSetBindings executorSet = new ExecutorSetBindings(backgroundTasks, this.appCore.context, clockSet, 1);
        CacheSignalSource cacheSignals = new CacheSignalSource(this.appCore.cacheProvider, this.appCore.sharedPrefsProvider, this.appCore.locationProvider);
        AdViewEventBindings contextEvents = new AdViewEventBindings(this.adContextProvider);
        ClockSetSignalSource clockSignals = new ClockSetSignalSource(clockSet);
        SettingsSignalFactory settingsSignal = new SettingsSignalFactory(settingsHolder);
        SettingsExecutorBindings settingsExecutor = new SettingsExecutorBindings(backgroundTasks, settingsSignal, 1);
        ContextSignalSource contextSignals = new ContextSignalSource(this.appCore.context);
        ContextLoadSignalSource contextLoadSignals = new ContextLoadSignalSource(this.contextLoadListener, this.contextEventDispatcher);
        DebugConfigSignalSource debugConfigSignals = new DebugConfigSignalSource(debugSettings);
        ViewModelExecutorBindings viewModelExecutor = new ViewModelExecutorBindings(backgroundTasks, this.viewModelFactory, this.appCore.versionInfo, this.appCore.deviceInfo, 1);
        ResponseExecutorBindings contextExecutor = new ResponseExecutorBindings(backgroundTasks, this.appCore.context, 2);
        // Network state is wrapped once and read through a binding that enters the signal source
        // set.
        this.networkStateProvider = CachedProvider.wrap(new NetworkStateFactory(this.appCore.networkProvider, this.appCore.context));
        NetworkStateBindings networkState = new NetworkStateBindings(this.networkStateProvider, 0);
        ViewReporterBindings versionReporter = new ViewReporterBindings(this.appCore.context, this.appCore.versionInfo);
        ContextInfoSignalSource contextInfoSignals = new ContextInfoSignalSource(this.appCore.context);
        MeasurementNpaBindings executorNpa = new MeasurementNpaBindings(backgroundTasks, 1);
        ViewClickBindings connectivityClicks = new ViewClickBindings(this.appCore.connectivityProvider, backgroundTasks, this.appCore.context, 1);
        UrlOptOutBindings executorOptOut = new UrlOptOutBindings(backgroundTasks, 1);
        DebugEventBindings browserEvents = new DebugEventBindings(backgroundTasks, this.appCore.browserSettings, 1);
        PackageInfoSignalSource packageInfoSignals = new PackageInfoSignalSource(this.appCore.packageInfoProvider);
        // Same RenderInBrowserBindings class as the setRenderInBrowser command, but with argument
        // 1 and the cache provider. The cache settings signal source and the RTB cache source
        // share this wrapped instance.
        this.cacheSettingsProvider = CachedProvider.wrap(new RenderInBrowserBindings(1, this.appCore.cacheProvider));
        CacheSettingsSignalSource cacheSettingsSignals = new CacheSettingsSignalSource(this.appCore.uiExecutor, clock, this.appCore.tracingProvider, this.adContextProvider, this.viewModelFactory, this.cacheSettingsProvider, this.appCore.cacheProvider, this.appCore.eventLogger);
        AppContextSignalSource appContextSignals = new AppContextSignalSource(this.appCore.context);
        // Holds debug, which may be null.
        ConstantProvider debugOptions = ConstantProvider.ofNullable(debug);
        DebugOptionsSignalSource debugOptionsSignals = new DebugOptionsSignalSource(debugOptions);
        StateIdentitySignalSource stateIdentitySignals = new StateIdentitySignalSource(this.stateTracker, this.identityProvider);
        AnalyticsSignalSource analyticsSignals = new AnalyticsSignalSource(this.appCore.analyticsProvider, this.viewModelFactory, clock);
        NetworkListenerBindings inspectorNetwork = new NetworkListenerBindings(backgroundTasks, this.appCore.inspectorProvider, 1);
        TracingSignalSource tracingSignals = new TracingSignalSource(this.appCore.uiExecutor, clock, this.adContextProvider, this.viewModelFactory, this.appCore.appInstance);
        ViewModelListenerBindings viewModelListener = new ViewModelListenerBindings(backgroundTasks, this.viewModelFactory, 1);
        PackageSignalSource packageSignals = new PackageSignalSource(this.appCore.context, this.appCore.packageInfoProvider, this.appCore.uiExecutor);
        ViewSignalBindings screenSignals = new ViewSignalBindings(this.viewModelFactory, this.appCore.screenInfoProvider);
        DeviceSignalSource deviceSignals = new DeviceSignalSource(this.appCore.context);
        ExecutorViewModelBindings executorViewModel = new ExecutorViewModelBindings(this.appCore.context, backgroundTasks, this.viewModelFactory, 1);
        // Builder sizes 35 and 1 match the 35 add calls and the single addAll call below. The 35
        // entries include two taken directly from app core: the SDK info signal and the app set id
        // signal.
        SetProviderBuilder signalSourceBuilder = new SetProviderBuilder(35, 1);
        signalSourceBuilder.addAll(this.executorSignalSource);
        signalSourceBuilder.add(adViewSignals);
        signalSourceBuilder.add(sdkInfoSignals);
        signalSourceBuilder.add(backgroundSignals);
        signalSourceBuilder.add(executorSet);
        signalSourceBuilder.add(cacheSignals);
        signalSourceBuilder.add(contextEvents);
        signalSourceBuilder.add(clockSignals);
        signalSourceBuilder.add(settingsExecutor);
        signalSourceBuilder.add(contextSignals);
        signalSourceBuilder.add(contextLoadSignals);
        signalSourceBuilder.add(debugConfigSignals);
        signalSourceBuilder.add(viewModelExecutor);
        signalSourceBuilder.add(contextExecutor);
        signalSourceBuilder.add(networkState);
        signalSourceBuilder.add(versionReporter);
        signalSourceBuilder.add(this.appCore.sdkInfoSignal);
        signalSourceBuilder.add(contextInfoSignals);
        signalSourceBuilder.add(this.appCore.appSetIdSignal);
        signalSourceBuilder.add(executorNpa);
        signalSourceBuilder.add(connectivityClicks);
        signalSourceBuilder.add(executorOptOut);
        signalSourceBuilder.add(browserEvents);
        signalSourceBuilder.add(packageInfoSignals);
        signalSourceBuilder.add(cacheSettingsSignals);
        signalSourceBuilder.add(appContextSignals);
        signalSourceBuilder.add(debugOptionsSignals);
        signalSourceBuilder.add(stateIdentitySignals);
        signalSourceBuilder.add(analyticsSignals);
        signalSourceBuilder.add(inspectorNetwork);
        signalSourceBuilder.add(tracingSignals);
        signalSourceBuilder.add(viewModelListener);
        signalSourceBuilder.add(packageSignals);
        signalSourceBuilder.add(screenSignals);
        signalSourceBuilder.add(deviceSignals);
        signalSourceBuilder.add(executorViewModel);
        // The built set goes, with the context, the signals provider and flags, into the collector
        // source that the signals request factory takes.
        SetProvider signalSources = signalSourceBuilder.build();
        SignalsCollectorSource signalsCollectorSource = new SignalsCollectorSource(this.appCore.context, signalSources, this.signalsProvider, this.appCore.flagsProvider);
        // Ten inputs. The ad response source below and the ad router both read this factory, so it
        // must exist before both.
        this.signalsRequestFactory = new SignalsRequestFactory(this.adListenerDispatcher, this.appCore.versionInfo, this.contextLoadListener, this.loggerHolder, this.contextEventDispatcher, this.adEventForwarder, this.appCore.timeSource, this.stateTracker, signalsCollectorSource, this.viewModelFactory);
        // Response path: the source combines the signals request factory, impression counter and
        // activity monitor. The parser wraps it with the time source, and a listener over the
        // parser joins the session listener set.
        AdResponseSource responseSource = new AdResponseSource(this.appCore.context, this.signalsRequestFactory, this.impressionCounter, this.activityMonitor, this.appCore.timeSource);
        this.adResponseParser = CachedProvider.wrap(new AdResponseParserFactory(responseSource, this.appCore.timeSource));
        this.adResponseListener = CachedProvider.wrap(new ResponseListenerBindings(this.adResponseParser, 0));
        // Five single items and two collections, each list sized to its adds. The adds interleave,
        // but each object goes into only one list.
        List sessionItems = new ArrayList<>(5);
        List sessionCollections = new ArrayList<>(2);
        sessionItems.add(this.requestTimerListener);
        sessionItems.add(this.debugLoadListener);
        sessionItems.add(this.latencyReporter);
        sessionCollections.add(this.viewVisibilityListener);
        sessionCollections.add(this.configLoadListener);
        sessionItems.add(this.inspectorListener);
        sessionItems.add(this.adResponseListener);
        SetProvider sessionListeners = new SetProvider(sessionItems, sessionCollections);
        // Session state joins the config module with these listeners. getSessionState and the ad
        // loader read this one wrapped instance.
        this.sessionState = CachedProvider.wrap(new SessionStateBindings(configHolder, sessionListeners, 2));
        SettingsAdRequestFactory settingsAdRequest = new SettingsAdRequestFactory(settingsHolder);
        this.renderingOptionsProvider = CachedProvider.wrap(state.RenderingBindings.renderingOptions);
        // Nine inputs, including the request config, ad view listener, ad context and rendering
        // options; consumed by the ad loader.
        this.adRequestProvider = CachedProvider.wrap(new AdRequestFactory(this.requestConfigProvider, this.appCore.versionInfo, this.adViewListener, this.appCore.threadPool, this.adContextProvider, settingsAdRequest, this.renderingOptionsProvider, this.appCore.backgroundExecutor, this.appCore.networkProvider));
        // ConstantProvider.of is used here rather than ofNullable because self is set before the
        // constructor body runs. The RTB, first-party and third-party renderer sources receive
        // this provider.
        ConstantProvider selfProvider = ConstantProvider.of(this.self);
        RtbRendererSource rtbSource = new RtbRendererSource(this.adContextProvider, selfProvider);
        RtbCacheSource rtbCache = new RtbCacheSource(this.cacheSettingsProvider);
        // RTB renderer: the dispatcher, mediation adapters, a source over the ad context and this
        // container, and a cache source over the cache settings.
        RtbRendererBindings rtbRenderer = new RtbRendererBindings(this.adListenerDispatcher, this.appCore.mediationAdapters, rtbSource, rtbCache, 0);
        this.mediationConfigProvider = CachedProvider.wrap(new MediationConfigFactory(this.appCore.context, this.appCore.uiExecutor, this.appCore.mediationSettings, this.signalsProvider));
        RendererSettingsFactory rendererSettings = new RendererSettingsFactory(this.appCore.rendererSettings);
        // The first-party renderer source needs the mediation config built on the line before,
        // plus web view settings, the load listener registry and renderer settings.
        this.firstPartyRendererProvider = CachedProvider.wrap(new FirstPartyRendererSource(this.adContextProvider, this.appCore.networkProvider, this.mediationConfigProvider, this.appCore.versionInfo, this.appCore.webViewSettings, this.loadListenerRegistry, rendererSettings));
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(selfProvider, this.adContextProvider, this.appCore.webViewFactory, this.firstPartyRendererProvider, this.viewModelFactory, this.appCore.versionInfo);
        RequestSettingsFactory requestSettings = new RequestSettingsFactory(settingsHolder);
        ConfigModuleProvider configModule = new ConfigModuleProvider(configHolder);
        // The recursive renderer reads the same request settings and config module types that
        // SessionProvider unwraps, together with the request config and ad unit id providers.
        RecursiveRendererFactory recursiveRenderer = new RecursiveRendererFactory(this.appCore.appInstance, requestSettings, configModule, this.requestConfigProvider, this.adUnitIdProvider);
        ThirdPartyRendererSource thirdPartySource = new ThirdPartyRendererSource(this.adContextProvider, selfProvider);
        ThirdPartyRendererFactory thirdPartyRenderer = new ThirdPartyRendererFactory(this.adListenerDispatcher, this.appCore.mediationAdapters, this.appCore.adapterInitializer, thirdPartySource);
        // Four renderers keyed by the strings below, each ending in AppOpenInterstitial; the
        // builder size 4 matches the four puts.
        ProviderMapBuilder rendererMapBuilder = new ProviderMapBuilder(4);
        rendererMapBuilder.put("RtbRendererAppOpenInterstitial", rtbRenderer);
        rendererMapBuilder.put("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
        rendererMapBuilder.put("RecursiveRendererAppOpenInterstitial", recursiveRenderer);
        rendererMapBuilder.put("ThirdPartyRendererAppOpenInterstitial", thirdPartyRenderer);
        ProviderMap rendererMap = rendererMapBuilder.build();
        this.rendererSelector = CachedProvider.wrap(new RendererSelectorFactory(rendererMap));
        // Ten inputs, including the session state, ad request provider and renderer selector. Kept
        // local because only the ad router takes it.
        AdLoaderFactory adLoader = new AdLoaderFactory(this.appCore.context, this.adListenerDispatcher, this.requestConfigProvider, this.sessionState, this.adRequestProvider, this.appCore.requestQueue, this.rendererSelector, this.appCore.uiExecutor, this.adUnitIdProvider, this.signalsProvider);
        // Ad view listeners: a gesture binding over the ad view module and holder, plus the debug
        // gesture listener, with no collections.
        AdViewGestureBindings adViewGesture = new AdViewGestureBindings(adViewModule, this.adViewHolder, 0);
        this.debugGestureListener = CachedProvider.wrap(new DebugGestureBindings(this.debugSignalsProvider, backgroundTasks, 1));
        List adViewItems = new ArrayList<>(2);
        List adViewCollections = Collections.emptyList();
        adViewItems.add(adViewGesture);
        adViewItems.add(this.debugGestureListener);
        SetProvider adViewListenerSet = new SetProvider(adViewItems, adViewCollections);
        this.adViewListeners = CachedProvider.wrap(new AdViewListenerSetBindings(1, adViewListenerSet));
        // Holds null; the ad router receives it as its seventh argument.
        ConstantProvider emptyProvider = ConstantProvider.ofNullable(null);
        NetworkContextFactory networkContext = new NetworkContextFactory(this.appCore.context);
        // One storage factory is shared by the network fetcher and the cache writer.
        StorageFactory storage = new StorageFactory(this.appCore.storageSettings);
        NetworkFetcherFactory networkFetcher = new NetworkFetcherFactory(this.appCore.context, this.appCore.networkSettings, storage, this.appCore.httpClient, this.appCore.signalSource);
        // This network request, built from context, fetcher, signal source and version info, goes
        // to the ad router. The fetcher is also reused by the network client.
        NetworkRequestFactory networkRequest = new NetworkRequestFactory(networkContext, networkFetcher, this.appCore.signalSource, this.appCore.context, this.appCore.versionInfo);
        ContextNetworkFactory contextNetwork = new ContextNetworkFactory(this.adContextProvider);
        NetworkClientFactory networkClient = new NetworkClientFactory(contextNetwork, networkFetcher);
        NetworkAdapterFactory networkAdapter = new NetworkAdapterFactory(this.appCore.context, this.viewModelFactory, networkClient, this.appCore.uiExecutor, this.impressionCounter, this.signalsProvider);
        // Adapter map with the single key Network, built with LazyMapBuilder rather than the
        // ProviderMapBuilder used for the other keyed maps.
        LazyMapBuilder adapterMapBuilder = new LazyMapBuilder();
        adapterMapBuilder.put("Network", networkAdapter);
        LazyProviderMap adapterMap = adapterMapBuilder.build();
        AdViewLoadListenerFactory adViewLoadListener = new AdViewLoadListenerFactory(this.adViewHolder);
        this.debugImpressionListener = CachedProvider.wrap(new DebugImpressionBindings(this.debugSignalsProvider, backgroundTasks, 1));
        this.adOverlayProvider = CachedProvider.wrap(new AdOverlayFactory(this.appCore.context, this.viewModelFactory, this.appCore.versionInfo, this.appCore.timeSource, this.appCore.sharedPrefsProvider, this.appCore.signalSource, clock));
        this.overlayListener = CachedProvider.wrap(new OverlayListenerFactory(this.adOverlayProvider));
        this.latencyListener = CachedProvider.wrap(new LatencyListenerFactory(this.loadLatencyTracker, this.clickLatencyTracker));
        ViewSignalBindings viewLoadListener = new ViewSignalBindings(viewHost, this.viewTracker);
        ConfigNetworkListenerFactory configNetworkListener = new ConfigNetworkListenerFactory(configHolder);
        InspectorNetworkListenerFactory inspectorNetworkListener = new InspectorNetworkListenerFactory(this.inspectorTracker);
        ConnectivityContextFactory connectivityContext = new ConnectivityContextFactory(this.appCore.context, this.appCore.connectivityProvider);
        this.networkListener = CachedProvider.wrap(new NetworkListenerBindings(connectivityContext, backgroundTasks, 0));
        // Six single items and two collections; the view load and config network listeners are the
        // collections.
        List networkItems = new ArrayList<>(6);
        List networkCollections = new ArrayList<>(2);
        networkItems.add(adViewLoadListener);
        networkItems.add(this.debugImpressionListener);
        networkItems.add(this.overlayListener);
        networkItems.add(this.latencyListener);
        networkCollections.add(viewLoadListener);
        networkCollections.add(configNetworkListener);
        networkItems.add(inspectorNetworkListener);
        networkItems.add(this.networkListener);
        SetProvider networkListenerSet = new SetProvider(networkItems, networkCollections);
        // One listener source shared by the adapter selector and the response loader.
        NetworkListenerSetFactory networkListenerSource = new NetworkListenerSetFactory(networkListenerSet);
        NetworkAdapterSelector adapterSelector = new NetworkAdapterSelector(adapterMap, networkListenerSource);
        // Response handling: a reader given the UI executor feeds a decoder, and a handler takes
        // the decoder and the dispatcher. Cache reading and writing form a separate handler used
        // by the response loader.
        ResponseReaderFactory responseReader = new ResponseReaderFactory(this.appCore.context, this.appCore.uiExecutor);
        ResponseDecoderFactory responseDecoder = new ResponseDecoderFactory(responseReader);
        ResponseHandlerFactory responseHandler = new ResponseHandlerFactory(responseDecoder, this.adListenerDispatcher);
        CacheReaderFactory cacheReader = new CacheReaderFactory(this.appCore.context, this.appCore.uiExecutor);
        CacheWriterFactory cacheWriter = new CacheWriterFactory(this.appCore.context, this.appCore.cacheSettings, this.appCore.offlineSettings, storage);
        CacheHandlerFactory cacheHandler = new CacheHandlerFactory(cacheReader, cacheWriter);
        AdResponseLoaderFactory responseLoader = new AdResponseLoaderFactory(networkListenerSource, cacheHandler, this.adListenerDispatcher, this.viewModelFactory, this.appCore.versionInfo, this.appCore.signalSource, this.signalsProvider, this.appCore.context);
        // Built after every one of its inputs above; none of the fields assigned below feeds it.
        this.adRouter = CachedProvider.wrap(new AdRouterFactory(this.requestBuilder, this.viewModelFactory, this.adListenerDispatcher, this.commandRegistry, adLoader, this.adViewListeners, emptyProvider, networkRequest, this.signalsRequestFactory, adapterSelector, this.adUnitIdProvider, responseHandler, responseLoader));
        // Fields from here on are built from the view tracker, config module, ad view holder,
        // debug signals, latency trackers and response parser. None of them is an input to a
        // provider built above.
        this.visibilityReporter = new VisibilityReporterFactory(this.viewTracker);
        this.configReporter = new ConfigReporterBindings(0, configHolder);
        this.adViewReporter = new AdViewReporterBindings(this.adViewHolder, 0);
        this.viewClickReporter = new ViewClickBindings(viewHost, this.viewTracker);
        this.configClickReporter = new ConsentConfigBindings(2, configHolder);
        this.settingsReporter = new SettingsReporterFactory(settingsHolder);
        this.adViewClickReporter = new SessionStateBindings(adViewModule, this.adViewHolder, 1);
        // ContextEventBindings is reused here with the debug signals and the background executor,
        // unlike contextEventDispatcher, which takes the ad context and the context load listener.
        this.debugClickListener = CachedProvider.wrap(new ContextEventBindings(this.debugSignalsProvider, backgroundTasks, 1));
        this.viewImpressionReporter = new ViewImpressionReporterFactory(this.viewTracker);
        this.configImpressionReporter = new ConfigImpressionReporterFactory(configHolder);
        this.configEventReporter = new adconfig.ConfigEventBindings(1, configHolder);
        this.adViewImpressionReporter = new AdViewImpressionReporterFactory(this.adViewHolder);
        this.debugAdListener = CachedProvider.wrap(new DebugAdListenerFactory(this.debugSignalsProvider));
        this.viewAdReporter = new ViewAdReporterFactory(viewHost, this.viewTracker);
        this.configAdReporter = new VerticalOptOutBindings(1, configHolder);
        // Created without arguments, as are adOpenReporter and adLeaveReporter.
        this.adCloseReporter = new AdCloseReporterFactory();
        this.configCloseReporter = new ConfigCloseReporterFactory(configHolder);
        this.adViewEventListener = CachedProvider.wrap(new AdViewEventBindings(adViewModule, this.adViewHolder, 1));
        this.debugEventListener = CachedProvider.wrap(new DebugEventBindings(this.debugSignalsProvider, backgroundTasks, 0));
        this.latencyEventListener = CachedProvider.wrap(new LatencyEventBindings(this.loadLatencyTracker, this.clickLatencyTracker, 1));
        this.viewEventReporter = new ViewReporterBindings(viewHost, this.viewTracker);
        this.configEventListener = new ConfigEventListenerFactory(configHolder);
        this.configOpenReporter = new ConfigOpenBindings(1, configHolder);
        // Second consumer of the response parser, here with the background task executor and
        // argument 1.
        this.responseEventListener = CachedProvider.wrap(new ResponseExecutorBindings(this.adResponseParser, backgroundTasks, 1));
        ViewAppEventFactory viewAppEvent = new ViewAppEventFactory(this.viewTracker);
        TestModeBindings configAppEvent = new TestModeBindings(2, configHolder);
        // No single items and two collections, the reverse of most sets above.
        List appEventItems = Collections.emptyList();
        List appEventCollections = new ArrayList<>(2);
        appEventCollections.add(viewAppEvent);
        appEventCollections.add(configAppEvent);
        SetProvider appEventSet = new SetProvider(appEventItems, appEventCollections);
        this.appEventListeners = CachedProvider.wrap(new AppEventListenerBindings(appEventSet, 0));
        this.configPauseReporter = new ConfigPauseBindings(1, configHolder);
        this.adOpenReporter = new AdOpenReporterFactory();
        this.configResumeReporter = new InspectorGestureBindings(1, configHolder);
        // One collection and no single items. The set is wrapped in SignalsBindings with argument
        // 0, the class that with argument 1 builds the signals provider.
        adconfig.ConfigMetadataBindings configMetadata = new adconfig.ConfigMetadataBindings(1, configHolder);
        List metadataItems = Collections.emptyList();
        List metadataCollections = new ArrayList<>(1);
        metadataCollections.add(configMetadata);
        SetProvider metadataSet = new SetProvider(metadataItems, metadataCollections);
        this.adMetadataListeners = CachedProvider.wrap(new SignalsBindings(metadataSet, 0));
        this.adLeaveReporter = new AdLeaveReporterFactory();
        this.configLeaveReporter = new ConfigLeaveBindings(0, configHolder);
    }

    @Override
    public final AdSettings registerSettings() {
        AdSettings settings = this.settingsHolder.settings;
        // The held settings pass through ProvisionChecks.requireProvided before being returned, so
        // this accessor adds a check that a plain read of settingsHolder.settings does not.
        checks.ProvisionChecks.requireProvided(settings);
        return settings;
    }

    @Override
    public final AdRequestComponent createRequest(RequestModule requestModule, RequestOptionsModule optionsModule, RequestEventsModule eventsModule) {
        // Each call builds a new component from the app core, this container and the three request
        // modules; nothing is cached here.
        return new AdRequestComponent(this.appCore, this.self, requestModule, optionsModule, eventsModule);
    }

    @Override
    public final AdRouter getRouter() {
        // Casts whatever the wrapped router provider returns; any other type raises
        // ClassCastException.
        return (AdRouter)this.adRouter.get();
    }

    @Override
    public final SessionState getSessionState() {
        // The same wrapped instance that the ad loader received during construction.
        return (SessionState)this.sessionState.get();
    }

    @Override
    public final AdClock getClock() {
        // Reads the config module's clock field directly, with no provider or check.
        return this.configHolder.clock;
    }

    @Override
    public final SignalsSnapshot getSignals() {
        // Reads the same provider that the request builder and the signals collector source
        // receive.
        return (SignalsSnapshot)this.signalsProvider.get();
    }
}
