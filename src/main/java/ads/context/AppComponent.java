/*
 * Builds, in one constructor pass, the web of factories and providers that an ad request draws on:
 * signal collection, response parsing, caching, event listeners, JavaScript setting handlers,
 * renderers, mediation, waterfalls and lifecycle handlers. It then exposes the ad controller, the
 * main controller and new session components built from that web. Each object is created only
 * after every object it receives, and many stored providers are passed to several later factories,
 * so one provider instance is shared by all of its consumers. App-wide inputs come from the
 * RootComponent module and from static defaults, while request-specific inputs come from the
 * constructor arguments.
 */
package ads.context;

import ads.cache.CacheDefaults;
import ads.common.LoaderOptions;
import ads.flags.FlagDefaults;
import ads.lifecycle.LifecycleEventFactory;
import ads.lifecycle.LifecycleListenerFactory;
import app.core.DeepLinkHandler;
import ads.links.PreviewDefaults;
import ads.links.ResponseDefaults;
import ads.parsing.ParserDefaults;
import ads.runtime.RuntimeDefaults;
import ads.share.ShareHelper;
import ads.signals.SignalDefaults;
import ads.timing.TimingDefaults;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The three overridden methods at the end are the only behaviour beyond construction. Two of them
 * read a stored provider, and the third builds a child component that is handed this one.
 */
public final class AppComponent extends AppComponentBase {
    /**
     * This is a field initializer, so it runs before the constructor body and is already set when
     * the constructor wraps it with bs2.a. The same reference is passed to every SessionComponent
     * made by createSession.
     */
    public final AppComponent self = this;
    /**
     * Module for app-wide inputs such as context, clock, executors, storage and dispatchers. It is
     * assigned first because most later constructor steps read it through this field. It is also
     * passed on to each SessionComponent.
     */
    public final RootComponent appModule;
    /**
     * Request-level module. It is passed to many request, lifecycle and renderer factories, so all
     * of them see the same module instance.
     */
    public final RequestModule requestModule;
    public final js2 requestInfoProvider;
    public final RequestInfoListenerFactory requestInfoListenerFactory;
    public final DeviceInfoFactory deviceInfoFactory;
    public final js2 sharedHelperProvider;
    public final js2 signalCollectorProvider;
    /**
     * Holds the RequestParams constructor argument as wrapped by bs2.c. Both SignalTaskFactory and
     * ParamsEventFactory read it.
     */
    public final bs2 requestParamsFactory;
    public final js2 signalTaskProvider;
    public final js2 signalTaskListenerProvider;
    /**
     * Built once from the AdConfigModule argument and passed to most factories below, including
     * parsing, tracking, sessions, renderers and the ad controller.
     */
    public final AdConfigFactory adConfigFactory;
    public final js2 clockProvider;
    public final js2 responseParserProvider;
    public final js2 responseListenerProvider;
    public final js2 settingsProvider;
    public final js2 cacheStoreProvider;
    public final js2 cacheListenerProvider;
    public final js2 viewStateProvider;
    public final ViewStateListenerFactory viewStateListenerFactory;
    public final RequestListenerFactory requestListenerFactory;
    public final js2 trackingProvider;
    public final TrackingListenerFactory trackingListenerFactory;
    public final js2 signalsProvider;
    public final js2 rendererProvider;
    public final js2 stageMonitorListenerProvider;
    public final js2 responseMonitorProvider;
    public final js2 parserMonitorProvider;
    public final js2 monitorListenerProvider;
    public final js2 cacheProvider;
    public final PreferencesStoreFactory preferencesStoreFactory;
    public final js2 preferencesListenerProvider;
    public final js2 eventDispatcherProvider;
    public final js2 configReaderProvider;
    public final ConfigListenerFactory configListenerFactory;
    public final js2 configMonitorProvider;
    public final js2 dispatcherConfigProvider;
    public final RunnerListenerFactory runnerListenerFactory;
    public final js2 sessionProvider;
    public final js2 sessionStoreProvider;
    public final SessionListenerFactory sessionListenerFactory;
    public final SessionEventFactory sessionEventFactory;
    public final StorageEventFactory storageEventFactory;
    public final LogEventFactory logEventFactory;
    public final BackgroundEventFactory backgroundEventFactory;
    public final QueryEventFactory queryEventFactory;
    public final ConfigEventFactory configEventFactory;
    public final ResponseEventFactory responseEventFactory;
    public final WatcherEventFactory watcherEventFactory;
    public final DeviceEventFactory deviceEventFactory;
    public final ConfigChangeEventFactory configChangeEventFactory;
    public final ParamsEventFactory paramsEventFactory;
    public final ClockEventFactory clockEventFactory;
    public final ContextEventFactory contextEventFactory;
    public final js2 measurementProvider;
    public final MeasurementEventFactory measurementEventFactory;
    public final ContextBindingFactory contextBindingFactory;
    public final DisplayEventFactory displayEventFactory;
    public final MeasurementConsentFactory measurementConsentFactory;
    public final js2 renderInBrowserProvider;
    public final js2 eventSetProvider;
    public final AdLoaderFactory adLoaderFactory;
    public final js2 preloadStoreProvider;
    public final js2 preloadListenerProvider;
    /**
     * Read by getMainProvider. It is also handed to RenderControllerFactory, so the render
     * controller and callers of getMainProvider share one provider.
     */
    public final js2 mainControllerProvider;
    public final AdManagerFactory adManagerFactory;
    public final js2 urlOptOutProvider;
    public final JsHandlerMapFactory jsHandlerMapFactory;
    public final js2 configSnapshotProvider;
    public final js2 rendererResolverProvider;
    public final js2 previewProvider;
    public final js2 renderPipelineProvider;
    public final js2 adapterRegistryProvider;
    public final js2 webViewRendererProvider;
    public final js2 rendererMapProvider;
    public final RenderControllerFactory renderControllerFactory;
    public final js2 signalResultProvider;
    public final js2 resultListenerProvider;
    /**
     * Wraps a literal null through bs2.c. It is passed to AdControllerFactory alongside
     * resultListenerProvider.
     */
    public final bs2 nullableResultFactory;
    public final MediationConfigFactory mediationConfigFactory;
    public final MediationFactory mediationFactory;
    public final js2 signalErrorProvider;
    public final js2 responseHandlerProvider;
    public final js2 responseHandlerListenerProvider;
    public final js2 responseCacheListenerProvider;
    public final js2 networkTaskProvider;
    /**
     * The last provider built in the web of factories. getController reads it, so every dependency
     * the ad controller needs has been constructed before it.
     */
    public final js2 adControllerProvider;
    public final ViewHolderListenerFactory viewHolderListenerFactory;
    public final RequestHandlerFactory requestHandlerFactory;
    public final SessionHandlerFactory sessionHandlerFactory;
    public final LayoutEventFactory viewLayoutEventFactory;
    public final ConsentConfigFactory consentConfigFactory;
    public final js2 flagProvider;
    public final FlagListenerFactory flagListenerFactory;
    public final ConfigProviderFactory configProviderFactory;
    /**
     * Not the same object as mainControllerProvider. This MainControllerFactory is built from
     * loaderOptions and sessionStoreProvider with the integer 1. The other one takes requestModule
     * and the main listener set with the integer 2.
     */
    public final MainControllerFactory loaderControllerFactory;
    public final js2 signalMonitorProvider;
    public final ViewCleanupFactory viewCleanupFactory;
    public final RequestCleanupFactory requestCleanupFactory;
    public final LifecycleListenerFactory lifecycleListenerFactory;
    public final SessionCleanupFactory sessionCleanupFactory;
    public final js2 signalCleanupProvider;
    public final ViewLayoutFactory viewLayoutFactory;
    public final VerticalOptOutFactory verticalOptOutFactory;
    public final PauseHandlerFactory pauseHandlerFactory;
    public final ResumeHandlerFactory resumeHandlerFactory;
    public final js2 loaderConfigEventProvider;
    public final js2 signalFetchProvider;
    public final js2 cacheCleanupProvider;
    /**
     * Uses the view-side arguments (viewOptions and viewStateProvider), unlike
     * contextBindingFactory, which takes the app context and background executor.
     */
    public final ContextBindingFactory viewContextBindingFactory;
    public final DestroyHandlerFactory destroyHandlerFactory;
    public final RequestCompletionFactory requestCompletionFactory;
    public final js2 preloadEventProvider;
    public final js2 destroySetProvider;
    public final RequestStartFactory requestStartFactory;
    public final StartHandlerFactory startHandlerFactory;
    public final InspectorGestureFactory gestureHandlerFactory;
    public final js2 lifecycleEventSetProvider;
    public final StopHandlerFactory stopHandlerFactory;
    public final RequestStopFactory requestStopFactory;

    /**
     * Statement order is dependency order. Each factory is constructed from fields or locals
     * assigned on earlier lines, so moving a line above anything it passes would hand that factory
     * an unassigned field or fail to compile on an undeclared local.
     */
    public AppComponent(RootComponent appModule, LoaderOptions loaderOptions, androidx.appcompat.widget.n_2 viewOptions, RequestModule requestModule, AdConfigModule adConfigModule, CustomRendererModule customRendererModule, RequestParams requestParams, RequestExtras requestExtras) {
        // Both modules are stored before anything else because the remaining steps read
        // this.appModule and requestModule.
        this.appModule = appModule;
        this.requestModule = requestModule;
        // Wrapped providers like this one are stored in fields and reused by reference.
        // RequestInfoListenerFactory and SessionEventFactory both receive this same
        // requestInfoProvider.
        this.requestInfoProvider = zr2.c(new RequestInfoFactory(appModule.contextFactory, appModule.clockFactory, 1));
        requestInfoListenerFactory = new RequestInfoListenerFactory(this.requestInfoProvider, 0);
        deviceInfoFactory = new DeviceInfoFactory(appModule.contextFactory);
        // A static helper from the deep-link code becomes a shared provider.
        // SignalCollectorFactory, SettingsFactory and TimingEventFactory all receive it.
        this.sharedHelperProvider = zr2.c(DeepLinkHandler.helper);
        RuntimeInfo runtimeInfo = RuntimeDefaults.runtimeInfo;
        // The signal collector draws on device info, the background executor, the static runtime
        // info and the shared helper. Its provider also feeds the stage monitor and the web view
        // renderer further down.
        this.signalCollectorProvider = zr2.c(new SignalCollectorFactory(appModule.contextFactory, deviceInfoFactory, appModule.backgroundExecutorFactory, runtimeInfo, this.sharedHelperProvider));
        // The request params argument is wrapped with bs2.c, as are requestExtras and a literal
        // null further down. This component itself goes through bs2.a instead.
        requestParamsFactory = bs2.c(requestParams);
        // signalTaskProvider is the root for several later providers: the task listener, signal
        // result, signal error, signal monitor, signal cleanup and signal fetch providers all take
        // it.
        this.signalTaskProvider = zr2.c(new SignalTaskFactory(this.signalCollectorProvider, requestParamsFactory));
        // A single static executor factory is read once here and passed to roughly twenty
        // factories below, so they all share it.
        TaskExecutorFactory executorFactory = ShareHelper.executorFactory;
        this.signalTaskListenerProvider = zr2.c(new SignalTaskListenerFactory(this.signalTaskProvider));
        this.adConfigFactory = new AdConfigFactory(adConfigModule);
        this.clockProvider = zr2.c(TimingDefaults.clockFactory);
        // One static response-info factory is shared by the parser, background and response
        // events, ad response, orientation, click, ad manager and response handler factories.
        ResponseInfoFactory responseInfoFactory = ResponseDefaults.responseInfoFactory;
        // The parser combines the UI-thread provider, the app clock, ad config, the timing clock
        // and response info. Its provider later reaches the response listener, response monitor,
        // session events and the ad manager.
        this.responseParserProvider = zr2.c(new ResponseParserFactory(appModule.uiThreadProvider, appModule.clockFactory, this.adConfigFactory, this.clockProvider, responseInfoFactory));
        this.responseListenerProvider = zr2.c(new ResponseListenerFactory(this.responseParserProvider, appModule.uiThreadProvider));
        // The settings provider here is built from the shared helper with the integer 1.
        // SettingsFactory is built twice more below with different arguments and integers, once as
        // the test-mode handler and once for the destroy set.
        this.settingsProvider = zr2.c(new SettingsFactory(1, this.sharedHelperProvider));
        this.cacheStoreProvider = zr2.c(new CacheStoreFactory(this.settingsProvider, appModule.storageProvider, appModule.clockFactory));
        // CacheListenerFactory, ResponseCacheListenerFactory and CacheCleanupFactory all receive
        // the same response listener and cache store providers, so listening, caching and cleanup
        // share one cache store.
        this.cacheListenerProvider = zr2.c(new CacheListenerFactory(this.responseListenerProvider, this.cacheStoreProvider, 1));
        this.viewStateProvider = zr2.c(new ViewStateFactory(appModule.viewProvider, appModule.applicationInstanceFactory));
        // viewOptions is the view argument of the constructor. It reaches this listener, the view
        // monitor listener and the view binding, layout and context-binding factories below.
        this.viewStateListenerFactory = new ViewStateListenerFactory(viewOptions, this.viewStateProvider);
        this.requestListenerFactory = new RequestListenerFactory(requestModule);
        trackingProvider = zr2.c(new TrackingFactory(appModule.trackerProvider, this.adConfigFactory, this.clockProvider));
        this.trackingListenerFactory = new TrackingListenerFactory(trackingProvider);
        signalsProvider = zr2.c(SignalDefaults.signalsFactory);
        this.rendererProvider = zr2.c(ShareHelper.rendererFactory);
        int mapFactoryMarker = ds2.b;
        // The builder is sized for the two entries that follow. The resulting stage map is keyed
        // by ComponentStage, with SIGNALS mapped to the signals provider and RENDERER to the
        // renderer provider.
        cs2 stageMapBuilder = new cs2(2);
        stageMapBuilder.b(ComponentStage.SIGNALS, signalsProvider);
        stageMapBuilder.b(ComponentStage.RENDERER, this.rendererProvider);
        ds2 stageMap = stageMapBuilder.c();
        // The stage monitor factory is kept only as a local. Its sole use is the listener provider
        // built on the next line.
        StageMonitorFactory stageMonitorFactory = new StageMonitorFactory(this.signalCollectorProvider, stageMap);
        this.stageMonitorListenerProvider = zr2.c(new StageMonitorListenerFactory(executorFactory, stageMonitorFactory, 2));
        int setFactoryMarker = hs2.c;
        // The ArrayList capacity matches the two monitors added. Collections.emptyList() is passed
        // as the second list because this set has no entries of that kind.
        List responseMonitors = new ArrayList<>(2);
        List responseMonitorCollections = Collections.emptyList();
        responseMonitors.add(SetupDefaults.setupFactory);
        responseMonitors.add(androidx.activity.o_2.z);
        hs2 responseMonitorSet = new hs2(responseMonitors, responseMonitorCollections);
        // The response monitor draws on the parser, the two-entry monitor set and shared
        // preferences. Its provider and the parser monitor provider are then joined into
        // monitorListenerProvider.
        responseMonitorProvider = zr2.c(new ResponseMonitorFactory(this.responseParserProvider, responseMonitorSet, this.appModule.sharedPreferencesProvider));
        List parserMonitors = new ArrayList<>(1);
        List parserMonitorCollections = Collections.emptyList();
        parserMonitors.add(ParserDefaults.parserFactory);
        hs2 parserMonitorSet = new hs2(parserMonitors, parserMonitorCollections);
        parserMonitorProvider = zr2.c(new ParserMonitorFactory(parserMonitorSet, this.settingsProvider, 1));
        monitorListenerProvider = zr2.c(new MonitorListenerFactory(responseMonitorProvider, parserMonitorProvider, 1));
        // The view monitor listener is built from viewOptions and the view-state provider, and it
        // is used only as a second-list entry in listenerSet below.
        ViewMonitorListenerFactory viewMonitorListenerFactory = new ViewMonitorListenerFactory(viewOptions, this.viewStateProvider, 2);
        cacheProvider = zr2.c(CacheDefaults.cacheFactory);
        // The preferences chain runs in order: context to preferences, then store, reader, cached
        // preferences and listener. Only the store and the listener are kept as fields, and
        // PreloadFactory later reuses the same store.
        PreferencesFactory preferencesFactory = new PreferencesFactory(this.appModule.contextFactory);
        preferencesStoreFactory = new PreferencesStoreFactory(preferencesFactory, this.appModule.preferencesProvider);
        PreferencesReaderFactory preferencesReaderFactory = new PreferencesReaderFactory(preferencesStoreFactory, this.appModule.storageFactory);
        CachedPreferencesFactory cachedPreferencesFactory = new CachedPreferencesFactory(cacheProvider, preferencesReaderFactory);
        preferencesListenerProvider = zr2.c(new PreferencesListenerFactory(cachedPreferencesFactory));
        // The adds are interleaved, but each entry goes to a fixed list. The monitor and
        // preferences providers go into the first list, and the stage monitor and view monitor
        // listeners go into the second.
        List listeners = new ArrayList<>(2);
        List listenerCollections = new ArrayList<>(2);
        listenerCollections.add(this.stageMonitorListenerProvider);
        listeners.add(monitorListenerProvider);
        listenerCollections.add(viewMonitorListenerFactory);
        listeners.add(preferencesListenerProvider);
        hs2 listenerSet = new hs2(listeners, listenerCollections);
        ListenerSetFactory listenerSetFactory = new ListenerSetFactory(listenerSet);
        // The event dispatcher wraps the app dispatcher and the listener set. The dispatcher
        // config, ad loader, interstitial, third-party and custom renderers, render controller,
        // waterfall factories and ad controller all receive this one provider.
        eventDispatcherProvider = zr2.c(new EventDispatcherFactory(this.appModule.dispatcherProvider, listenerSetFactory));
        // The config reader is built from the AdConfigModule and context with the integer 0. Its
        // provider is the most widely shared config source below, reaching listeners, monitors,
        // events, renderers and mediation network config.
        configReaderProvider = zr2.c(new ConfigReaderFactory(adConfigModule, this.appModule.contextFactory, 0));
        configListenerFactory = new ConfigListenerFactory(configReaderProvider);
        configMonitorProvider = zr2.c(new ConfigMonitorFactory(configReaderProvider, configListenerFactory, 2));
        dispatcherConfigProvider = zr2.c(new DispatcherConfigFactory(eventDispatcherProvider, configReaderProvider, 1));
        TaskRunnerFactory taskRunnerFactory = new TaskRunnerFactory(executorFactory, 2);
        runnerListenerFactory = new RunnerListenerFactory(taskRunnerFactory, this.appModule.dispatcherProvider);
        // The session chain runs from session to session store to session listener to session
        // events. The store provider is what later consumers take, including the loader options,
        // session results, session handlers, cleanup and the loader controller.
        sessionProvider = zr2.c(new SessionFactory(this.appModule.sharedPreferencesProvider, this.appModule.clockFactory, this.adConfigFactory));
        sessionStoreProvider = zr2.c(new SessionStoreFactory(this.appModule.sharedPreferencesProvider, sessionProvider, 0));
        sessionListenerFactory = new SessionListenerFactory(sessionStoreProvider);
        sessionEventFactory = new SessionEventFactory(sessionListenerFactory, this.appModule.sessionConfigProvider, sessionStoreProvider, this.requestInfoProvider, this.adConfigFactory, this.responseParserProvider);
        storageEventFactory = new StorageEventFactory(this.appModule.storageEventProvider, this.adConfigFactory, this.appModule.contextFactory, this.appModule.deviceStateProvider);
        logEventFactory = new LogEventFactory(this.appModule.sharedPreferencesProvider, this.adConfigFactory);
        // A one-entry set holding the static response-info factory. The same responseInfoSet
        // instance is shared by BackgroundEventFactory and ResponseEventFactory.
        List responseInfoFactories = new ArrayList<>(1);
        List responseInfoCollections = Collections.emptyList();
        responseInfoFactories.add(responseInfoFactory);
        hs2 responseInfoSet = new hs2(responseInfoFactories, responseInfoCollections);
        backgroundEventFactory = new BackgroundEventFactory(executorFactory, this.appModule.contextFactory, responseInfoSet, 1);
        queryEventFactory = new QueryEventFactory(this.appModule.queryProvider, this.appModule.queryInfoProvider, this.appModule.queryCacheProvider);
        configEventFactory = new ConfigEventFactory(configReaderProvider);
        responseEventFactory = new ResponseEventFactory(responseInfoSet);
        ConfigWatcherFactory configWatcherFactory = new ConfigWatcherFactory(adConfigModule);
        watcherEventFactory = new WatcherEventFactory(executorFactory, configWatcherFactory, 1);
        deviceEventFactory = new DeviceEventFactory(this.appModule.contextFactory);
        configChangeEventFactory = new ConfigChangeEventFactory(configListenerFactory, configMonitorProvider);
        paramsEventFactory = new ParamsEventFactory(requestParamsFactory);
        this.clockEventFactory = new ClockEventFactory(executorFactory, this.adConfigFactory, this.appModule.backgroundExecutorFactory, this.appModule.clockFactory, 1);
        this.contextEventFactory = new ContextEventFactory(executorFactory, this.appModule.contextFactory, 2);
        this.measurementProvider = zr2.c(new MeasurementFactory(this.appModule.measurementSettingsProvider, this.appModule.contextFactory));
        this.measurementEventFactory = new MeasurementEventFactory(this.measurementProvider, 0);
        this.contextBindingFactory = new ContextBindingFactory(this.appModule.contextFactory, this.appModule.backgroundExecutorFactory);
        displayEventFactory = new DisplayEventFactory(this.appModule.contextFactory);
        this.measurementConsentFactory = new MeasurementConsentFactory(executorFactory, 1);
        // The factories from here to the locale factory are locals built only so that they can be
        // added to the event set below.
        LayoutEventFactory layoutTaskFactory = new LayoutEventFactory(this.appModule.layoutProvider, executorFactory, this.appModule.contextFactory, 1);
        OptOutSettingFactory optOutEventFactory = new OptOutSettingFactory(executorFactory, 1);
        SignalFetchFactory optOutFetchFactory = new SignalFetchFactory(executorFactory, this.appModule.optOutProvider, 1);
        InspectorEventFactory inspectorEventFactory = new InspectorEventFactory(this.appModule.deviceStateProvider);
        this.renderInBrowserProvider = zr2.c(new RenderInBrowserFactory(1, this.appModule.queryProvider));
        AdResponseEventFactory adResponseEventFactory = new AdResponseEventFactory(this.appModule.dispatcherProvider, responseInfoFactory, this.appModule.adResponseProvider, configReaderProvider, this.adConfigFactory, this.renderInBrowserProvider, this.appModule.queryProvider, this.appModule.clickProvider);
        AudioEventFactory audioEventFactory = new AudioEventFactory(this.appModule.contextFactory);
        bs2 requestExtrasFactory = bs2.c(requestExtras);
        ExtrasEventFactory extrasEventFactory = new ExtrasEventFactory(requestExtrasFactory);
        TimingEventFactory timingEventFactory = new TimingEventFactory(this.sharedHelperProvider, this.clockProvider);
        OrientationEventFactory orientationEventFactory = new OrientationEventFactory(this.appModule.orientationProvider, this.adConfigFactory, responseInfoFactory);
        NetworkTaskFactory trackerTaskFactory = new NetworkTaskFactory(executorFactory, this.appModule.trackerProvider, 1);
        ClickEventFactory clickEventFactory = new ClickEventFactory(this.appModule.dispatcherProvider, responseInfoFactory, configReaderProvider, this.adConfigFactory, this.appModule.applicationInstanceFactory);
        ConfigTaskFactory configTaskFactory = new ConfigTaskFactory(executorFactory, this.adConfigFactory, 1);
        StorageStateEventFactory storageStateEventFactory = new StorageStateEventFactory(this.appModule.contextFactory, this.appModule.deviceStateProvider, this.appModule.dispatcherProvider);
        ViewBindingFactory webViewBindingFactory = new ViewBindingFactory(this.adConfigFactory, this.appModule.webViewProvider);
        ScreenEventFactory screenEventFactory = new ScreenEventFactory(this.appModule.contextFactory);
        LocaleEventFactory localeEventFactory = new LocaleEventFactory(this.appModule.contextFactory, executorFactory, this.adConfigFactory, 1);
        // The arguments 35 and 1 match the 35 b calls and the single a call that follow. Adding or
        // removing an entry leaves those two numbers out of step with the calls.
        gs0 eventSetBuilder = new gs0(35, 1);
        // runnerListenerFactory is the only entry added through a. Every other event factory goes
        // through b.
        eventSetBuilder.a(runnerListenerFactory);
        eventSetBuilder.b(sessionEventFactory);
        eventSetBuilder.b(storageEventFactory);
        eventSetBuilder.b(logEventFactory);
        eventSetBuilder.b(backgroundEventFactory);
        eventSetBuilder.b(queryEventFactory);
        eventSetBuilder.b(configEventFactory);
        eventSetBuilder.b(responseEventFactory);
        eventSetBuilder.b(watcherEventFactory);
        eventSetBuilder.b(deviceEventFactory);
        eventSetBuilder.b(configChangeEventFactory);
        eventSetBuilder.b(paramsEventFactory);
        eventSetBuilder.b(this.clockEventFactory);
        eventSetBuilder.b(this.contextEventFactory);
        eventSetBuilder.b(this.measurementEventFactory);
        eventSetBuilder.b(this.contextBindingFactory);
        // Two providers from the app module are added directly between the locally built
        // factories, so the event set mixes app-level and component-level entries.
        eventSetBuilder.b(this.appModule.storageEventProvider);
        eventSetBuilder.b(displayEventFactory);
        eventSetBuilder.b(this.appModule.displayEventProvider);
        eventSetBuilder.b(this.measurementConsentFactory);
        eventSetBuilder.b(layoutTaskFactory);
        eventSetBuilder.b(optOutEventFactory);
        eventSetBuilder.b(optOutFetchFactory);
        eventSetBuilder.b(inspectorEventFactory);
        eventSetBuilder.b(adResponseEventFactory);
        eventSetBuilder.b(audioEventFactory);
        eventSetBuilder.b(extrasEventFactory);
        eventSetBuilder.b(timingEventFactory);
        eventSetBuilder.b(orientationEventFactory);
        eventSetBuilder.b(trackerTaskFactory);
        eventSetBuilder.b(clickEventFactory);
        eventSetBuilder.b(configTaskFactory);
        eventSetBuilder.b(storageStateEventFactory);
        eventSetBuilder.b(webViewBindingFactory);
        eventSetBuilder.b(screenEventFactory);
        eventSetBuilder.b(localeEventFactory);
        // This event set goes only to EventHubFactory. eventSetProvider on the next line is a
        // separate provider built from the app event provider, and it is the one that other
        // factories share.
        hs2 eventSet = eventSetBuilder.c();
        this.eventSetProvider = zr2.c(new EventSetFactory(this.appModule.eventProvider, 1));
        EventHubFactory eventHubFactory = new EventHubFactory(this.appModule.contextFactory, eventSet, this.eventSetProvider, this.appModule.eventHubProvider);
        // The ad loader gathers the dispatcher, config listeners and monitors, device info,
        // storage, the shared helper and the event hub. PreloadFactory and the ad controller both
        // receive this same instance.
        this.adLoaderFactory = new AdLoaderFactory(eventDispatcherProvider, this.appModule.backgroundExecutorFactory, configListenerFactory, deviceInfoFactory, configMonitorProvider, dispatcherConfigProvider, this.appModule.storageFactory, this.sharedHelperProvider, eventHubFactory, this.adConfigFactory);
        PreloadFactory preloadFactory = new PreloadFactory(this.appModule.contextFactory, this.adLoaderFactory, cacheProvider, preferencesStoreFactory, this.appModule.storageFactory);
        this.preloadStoreProvider = zr2.c(new PreloadStoreFactory(preloadFactory, this.appModule.storageFactory));
        this.preloadListenerProvider = zr2.c(new PreloadListenerFactory(this.preloadStoreProvider, 0));
        // Capacities 5 and 2 match the entries added. The request-info, signal-task, cache,
        // tracking and preload listeners go into the first list, and the view-state and request
        // listeners go into the second.
        List mainListeners = new ArrayList<>(5);
        List mainListenerCollections = new ArrayList<>(2);
        mainListeners.add(requestInfoListenerFactory);
        mainListeners.add(this.signalTaskListenerProvider);
        mainListeners.add(this.cacheListenerProvider);
        mainListenerCollections.add(this.viewStateListenerFactory);
        mainListenerCollections.add(this.requestListenerFactory);
        mainListeners.add(this.trackingListenerFactory);
        mainListeners.add(this.preloadListenerProvider);
        hs2 mainListenerSet = new hs2(mainListeners, mainListenerCollections);
        // The main controller is built from the request module and the main listener set, and it
        // is the provider that getMainProvider returns.
        this.mainControllerProvider = zr2.c(new MainControllerFactory(requestModule, mainListenerSet, 2));
        this.adManagerFactory = new AdManagerFactory(this.appModule.applicationInstanceFactory, this.appModule.contextFactory, this.appModule.backgroundExecutorFactory, this.adConfigFactory, responseInfoFactory, this.eventSetProvider, this.responseParserProvider);
        MeasurementConsentFactory npaHandler = new MeasurementConsentFactory(this.appModule.measurementModule, 0);
        InspectorDataFactory inspectorDataHandler = new InspectorDataFactory(this.appModule.trackerProvider, 0);
        // The two-entry map is keyed by setting name. Its values are handlers built from the
        // measurement module and the tracker provider.
        cs2 settingHandlerBuilder = new cs2(2);
        settingHandlerBuilder.b("setAppMeasurementNPA", npaHandler);
        settingHandlerBuilder.b("setInspectorServerData", inspectorDataHandler);
        ds2 settingHandlers = settingHandlerBuilder.c();
        CookieHandlerFactory cookieHandler = new CookieHandlerFactory(configReaderProvider, 0);
        RenderInBrowserFactory renderInBrowserHandler = new RenderInBrowserFactory(0, this.appModule.optOutProvider);
        // Of the seven handlers registered below, only this one is wrapped as a provider and kept
        // as a field. The other six are locals that exist only inside the handler map.
        urlOptOutProvider = zr2.c(new OptOutSettingFactory(this.appModule.storageFactory, 0));
        VerticalOptOutFactory verticalOptOutHandler = new VerticalOptOutFactory(0, this.appModule.storageFactory);
        ConsentConfigFactory consentConfigHandler = new ConsentConfigFactory(0, this.appModule.contextFactory);
        InspectorGestureFactory inspectorGestureHandler = new InspectorGestureFactory(0, this.appModule.trackerProvider);
        SettingsFactory testModeHandler = new SettingsFactory(0, this.appModule.trackerProvider);
        // Sized for the seven named handlers. Each string key is the name under which that handler
        // is stored, so renaming a key moves the handler to a different name in the map passed to
        // JsHandlerMapFactory.
        cs2 handlerBuilder = new cs2(7);
        handlerBuilder.b("setCookie", cookieHandler);
        handlerBuilder.b("setRenderInBrowser", renderInBrowserHandler);
        handlerBuilder.b("contentUrlOptedOutSetting", urlOptOutProvider);
        handlerBuilder.b("contentVerticalOptedOutSetting", verticalOptOutHandler);
        handlerBuilder.b("setAppMeasurementConsentConfig", consentConfigHandler);
        handlerBuilder.b("setInspectorGesture", inspectorGestureHandler);
        handlerBuilder.b("setTestMode", testModeHandler);
        ds2 handlers = handlerBuilder.c();
        // The JavaScript handler map combines the two setting-handler maps and is later passed to
        // AdControllerFactory.
        jsHandlerMapFactory = new JsHandlerMapFactory(settingHandlers, handlers);
        RendererSelectorFactory rendererSelectorFactory = new RendererSelectorFactory(this.appModule.rendererConfigProvider, this.appModule.rendererSettingsProvider, this.appModule.eventHubProvider, this.appModule.storageProvider);
        // The config snapshot provider is shared by the renderer resolver, recursive renderer,
        // render controller and ad controller, so all four read the same snapshot source.
        configSnapshotProvider = zr2.c(new ConfigSnapshotFactory(adConfigModule, this.clockProvider, 0));
        rendererResolverProvider = zr2.c(new RendererResolverFactory(this.appModule.sharedPreferencesProvider, rendererSelectorFactory, configSnapshotProvider, this.appModule.rendererStateProvider));
        ConfigValuesFactory configValuesFactory = new ConfigValuesFactory(adConfigModule);
        previewProvider = zr2.c(PreviewDefaults.previewFactory);
        // The render pipeline brings together the renderer resolver, session listener, config
        // reader, config values, preview and measurement settings. RenderControllerFactory is its
        // consumer.
        this.renderPipelineProvider = zr2.c(new RenderPipelineFactory(rendererResolverProvider, this.appModule.backgroundExecutorFactory, sessionListenerFactory, this.appModule.sessionConfigProvider, configReaderProvider, configValuesFactory, previewProvider, this.appModule.sharedPreferencesProvider, this.appModule.measurementSettingsProvider));
        // selfFactory carries this component into the interstitial adapter, third-party task,
        // first-party, custom, custom tabs renderer factories. At this point the constructor has
        // not yet finished, and fields assigned further down are still unset.
        bs2 selfFactory = bs2.a(this.self);
        InterstitialAdapterFactory interstitialAdapterFactory = new InterstitialAdapterFactory(configReaderProvider, selfFactory);
        InterstitialParamsFactory interstitialParamsFactory = new InterstitialParamsFactory(this.renderInBrowserProvider);
        RtbInterstitialRendererFactory rtbInterstitialRenderer = new RtbInterstitialRendererFactory(eventDispatcherProvider, this.appModule.interstitialProvider, interstitialAdapterFactory, interstitialParamsFactory);
        ThirdPartyTaskFactory thirdPartyTaskFactory = new ThirdPartyTaskFactory(configReaderProvider, this.appModule.backgroundExecutorFactory, selfFactory, executorFactory, 1);
        ThirdPartyRendererFactory thirdPartyRenderer = new ThirdPartyRendererFactory(eventDispatcherProvider, this.appModule.interstitialProvider, this.appModule.thirdPartyProvider, thirdPartyTaskFactory);
        // The adapter registry joins context, the app dispatcher, the app adapter registry and the
        // shared event set. Its provider is consumed by the web view renderer.
        adapterRegistryProvider = zr2.c(new AdapterRegistryFactory(this.appModule.contextFactory, this.appModule.dispatcherProvider, this.appModule.adapterRegistry, this.eventSetProvider));
        WebViewPoolFactory webViewPoolFactory = new WebViewPoolFactory(this.appModule.webViewModule);
        // The web view renderer takes the signal collector provider from the top of the
        // constructor and a web view pool from the app's web view module.
        // FirstPartyRendererFactory uses it.
        webViewRendererProvider = zr2.c(new WebViewRendererFactory(configReaderProvider, this.appModule.measurementSettingsProvider, adapterRegistryProvider, this.appModule.backgroundExecutorFactory, this.appModule.webViewSettings, this.signalCollectorProvider, webViewPoolFactory));
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(configReaderProvider, this.appModule.backgroundExecutorFactory, this.adConfigFactory, this.appModule.firstPartyProvider, selfFactory, webViewRendererProvider);
        CustomRendererDelegateFactory customRendererDelegateFactory = new CustomRendererDelegateFactory(customRendererModule);
        CustomRendererParamsFactory customRendererParamsFactory = new CustomRendererParamsFactory(configReaderProvider, selfFactory);
        CustomRendererFactory customRenderer = new CustomRendererFactory(eventDispatcherProvider, this.appModule.interstitialProvider, customRendererDelegateFactory, customRendererParamsFactory);
        CustomTabsRendererFactory customTabsRenderer = new CustomTabsRendererFactory(configReaderProvider, this.appModule.firstPartyProvider, selfFactory, this.appModule.optOutProvider, 1);
        RendererConfigFactory rendererConfigFactory = new RendererConfigFactory(adConfigModule);
        CustomRendererListenerFactory customRendererListenerFactory = new CustomRendererListenerFactory(customRendererModule);
        RequestRendererFactory requestRendererFactory = new RequestRendererFactory(requestModule);
        // The recursive renderer resolves through the same renderer resolver and config snapshot
        // providers as the render controller, plus the custom renderer listener and the request
        // renderer.
        RecursiveRendererFactory recursiveRenderer = new RecursiveRendererFactory(this.appModule.applicationInstanceFactory, rendererConfigFactory, customRendererListenerFactory, requestRendererFactory, rendererResolverProvider, configSnapshotProvider);
        // Sized for the six renderer entries. Each is keyed by a renderer name string, and the
        // finished map is wrapped in RendererMapFactory for the render controller.
        cs2 rendererBuilder = new cs2(6);
        rendererBuilder.b("RtbRendererInterstitial", rtbInterstitialRenderer);
        rendererBuilder.b("ThirdPartyRenderer", thirdPartyRenderer);
        rendererBuilder.b("FirstPartyRenderer", firstPartyRenderer);
        rendererBuilder.b("CustomRenderer", customRenderer);
        rendererBuilder.b("CustomTabsRenderer", customTabsRenderer);
        rendererBuilder.b("RecursiveRenderer", recursiveRenderer);
        ds2 renderers = rendererBuilder.c();
        rendererMapProvider = zr2.c(new RendererMapFactory(renderers));
        // The render controller combines the main controller, render pipeline, renderer resolver,
        // renderer map, snapshot and event set, and it is passed on to the ad controller.
        renderControllerFactory = new RenderControllerFactory(this.appModule.contextFactory, eventDispatcherProvider, rendererResolverProvider, this.mainControllerProvider, this.renderPipelineProvider, this.appModule.rendererStateProvider, rendererMapProvider, this.appModule.dispatcherProvider, configSnapshotProvider, this.eventSetProvider);
        LoaderOptionsFactory loaderOptionsFactory = new LoaderOptionsFactory(loaderOptions, sessionStoreProvider, 0);
        signalResultProvider = zr2.c(new SignalResultFactory(this.signalTaskProvider, executorFactory, 1));
        // The result listener has two sources: loader options bound to the session store, and
        // signal results computed from the signal task on the shared executor.
        List resultSources = new ArrayList<>(2);
        List resultCollections = Collections.emptyList();
        resultSources.add(loaderOptionsFactory);
        resultSources.add(signalResultProvider);
        hs2 resultSourceSet = new hs2(resultSources, resultCollections);
        resultListenerProvider = zr2.c(new ResultListenerFactory(1, resultSourceSet));
        nullableResultFactory = bs2.c(null);
        // The mediation adapter factory is used twice: directly by MediationFactory, and inside
        // NetworkAdapterFactory for the network renderer.
        MediationContextFactory mediationContextFactory = new MediationContextFactory(this.appModule.contextFactory);
        mediationConfigFactory = new MediationConfigFactory(this.appModule.mediationModule);
        MediationAdapterFactory mediationAdapterFactory = new MediationAdapterFactory(this.appModule.contextFactory, this.appModule.adapterLoader, mediationConfigFactory, this.appModule.mediationProvider, this.appModule.eventProvider);
        mediationFactory = new MediationFactory(mediationContextFactory, mediationAdapterFactory, this.appModule.eventProvider, this.appModule.contextFactory, this.appModule.backgroundExecutorFactory);
        NetworkConfigFactory networkConfigFactory = new NetworkConfigFactory(configReaderProvider);
        NetworkAdapterFactory networkAdapterFactory = new NetworkAdapterFactory(networkConfigFactory, mediationAdapterFactory);
        // RootComponent's static accessors are given this.appModule, so they read the same module
        // that the field accesses above read.
        NetworkRendererFactory networkRenderer = new NetworkRendererFactory(RootComponent.contextFactoryOf(this.appModule), this.adConfigFactory, networkAdapterFactory, RootComponent.networkConfigProviderOf(this.appModule), cacheProvider, this.eventSetProvider);
        // The network renderer map is built through a separate es2/fs2 builder and holds a single
        // entry under the key "Network".
        es2 networkRendererBuilder = fs2.a();
        networkRendererBuilder.b("Network", networkRenderer);
        fs2 networkRenderers = networkRendererBuilder.c();
        SessionResultFactory sessionResultFactory = new SessionResultFactory(sessionStoreProvider);
        signalErrorProvider = zr2.c(new SignalErrorFactory(this.signalTaskProvider, executorFactory, 1));
        responseHandlerProvider = zr2.c(new ResponseHandlerFactory(RootComponent.contextFactoryOf(this.appModule), this.adConfigFactory, RootComponent.backgroundExecutorOf(this.appModule), RootComponent.storageFactoryOf(this.appModule), RootComponent.responseStoreProviderOf(this.appModule), RootComponent.responseCacheProviderOf(this.appModule), responseInfoFactory));
        responseHandlerListenerProvider = zr2.c(new ResponseHandlerListenerFactory(responseHandlerProvider));
        responseCacheListenerProvider = zr2.c(new ResponseCacheListenerFactory(this.responseListenerProvider, this.cacheStoreProvider));
        ViewBindingFactory viewBindingFactory = new ViewBindingFactory(viewOptions, this.viewStateProvider);
        RequestStateFactory requestStateFactory = new RequestStateFactory(requestModule);
        TrackingStateFactory trackingStateFactory = new TrackingStateFactory(trackingProvider);
        NetworkStateFactory networkStateFactory = new NetworkStateFactory(RootComponent.contextFactoryOf(this.appModule), RootComponent.networkStateProviderOf(this.appModule));
        networkTaskProvider = zr2.c(new NetworkTaskFactory(networkStateFactory, executorFactory, 0));
        // The arguments 6 and 2 match the six b calls and the two a calls below. The view binding
        // and request state factories are the two a entries.
        gs0 resultSetBuilder = hs2.a(6, 2);
        resultSetBuilder.b(sessionResultFactory);
        resultSetBuilder.b(signalErrorProvider);
        resultSetBuilder.b(responseHandlerListenerProvider);
        resultSetBuilder.b(responseCacheListenerProvider);
        resultSetBuilder.a(viewBindingFactory);
        resultSetBuilder.a(requestStateFactory);
        resultSetBuilder.b(trackingStateFactory);
        resultSetBuilder.b(networkTaskProvider);
        hs2 results = resultSetBuilder.c();
        // The result set feeds both the network result factory and the waterfall runner, so both
        // work from the same results.
        ResultSetFactory resultSetFactory = new ResultSetFactory(results);
        NetworkResultFactory networkResultFactory = new NetworkResultFactory(networkRenderers, resultSetFactory);
        // The waterfall config and waterfall state factories take the same context and network
        // config inputs, but they are separate objects feeding different branches: the listener
        // and the init respectively.
        WaterfallConfigFactory waterfallConfigFactory = new WaterfallConfigFactory(RootComponent.contextFactoryOf(this.appModule), RootComponent.networkConfigProviderOf(this.appModule));
        WaterfallFactory waterfallFactory = new WaterfallFactory(waterfallConfigFactory);
        WaterfallListenerFactory waterfallListenerFactory = new WaterfallListenerFactory(waterfallFactory, eventDispatcherProvider);
        WaterfallStateFactory waterfallStateFactory = new WaterfallStateFactory(RootComponent.contextFactoryOf(this.appModule), RootComponent.networkConfigProviderOf(this.appModule));
        AdapterInitFactory adapterInitFactory = new AdapterInitFactory(RootComponent.contextFactoryOf(this.appModule), RootComponent.adapterSettingsOf(this.appModule), RootComponent.adapterCredentialsOf(this.appModule), mediationConfigFactory);
        WaterfallInitFactory waterfallInitFactory = new WaterfallInitFactory(waterfallStateFactory, adapterInitFactory);
        WaterfallRunnerFactory waterfallRunnerFactory = new WaterfallRunnerFactory(resultSetFactory, waterfallInitFactory, eventDispatcherProvider, this.adConfigFactory, RootComponent.backgroundExecutorOf(this.appModule), RootComponent.responseCacheProviderOf(this.appModule), this.eventSetProvider, RootComponent.contextFactoryOf(this.appModule));
        // The ad controller gathers the ad manager, config, dispatcher, handler map, render
        // controller, results, mediation, loader, network results, snapshot and both waterfall
        // factories. Every one of these must be assigned on an earlier line.
        adControllerProvider = zr2.c(new AdControllerFactory(this.adManagerFactory, this.adConfigFactory, eventDispatcherProvider, jsHandlerMapFactory, renderControllerFactory, resultListenerProvider, nullableResultFactory, mediationFactory, this.adLoaderFactory, networkResultFactory, configSnapshotProvider, waterfallListenerFactory, waterfallRunnerFactory));
        // The factories from here to the end are lifecycle and cleanup pieces keyed to the view
        // state, request module, session store or signal task.
        viewHolderListenerFactory = new ViewHolderListenerFactory(this.viewStateProvider);
        requestHandlerFactory = new RequestHandlerFactory(0, requestModule);
        sessionHandlerFactory = new SessionHandlerFactory(sessionStoreProvider, 0);
        viewLayoutEventFactory = new LayoutEventFactory(viewOptions, this.viewStateProvider);
        consentConfigFactory = new ConsentConfigFactory(2, requestModule);
        flagProvider = zr2.c(FlagDefaults.flagFactory);
        flagListenerFactory = new FlagListenerFactory(flagProvider);
        configProviderFactory = new ConfigProviderFactory(adConfigModule);
        loaderControllerFactory = new MainControllerFactory(loaderOptions, sessionStoreProvider, 1);
        signalMonitorProvider = zr2.c(new ConfigMonitorFactory(this.signalTaskProvider, executorFactory, 1));
        viewCleanupFactory = new ViewCleanupFactory(this.viewStateProvider);
        requestCleanupFactory = new RequestCleanupFactory(requestModule);
        lifecycleListenerFactory = new LifecycleListenerFactory(1, requestModule);
        sessionCleanupFactory = new SessionCleanupFactory(sessionStoreProvider);
        signalCleanupProvider = zr2.c(new SignalCleanupFactory(this.signalTaskProvider));
        viewLayoutFactory = new ViewLayoutFactory(viewOptions, this.viewStateProvider);
        verticalOptOutFactory = new VerticalOptOutFactory(1, requestModule);
        // PauseHandlerFactory, StartHandlerFactory and StopHandlerFactory take no arguments,
        // unlike the other handlers beside them.
        this.pauseHandlerFactory = new PauseHandlerFactory();
        this.resumeHandlerFactory = new ResumeHandlerFactory(requestModule);
        this.loaderConfigEventProvider = zr2.c(new ConfigEventFactory(loaderOptions, sessionStoreProvider, 1));
        this.signalFetchProvider = zr2.c(new SignalFetchFactory(this.signalTaskProvider, executorFactory, 0));
        cacheCleanupProvider = zr2.c(new CacheCleanupFactory(this.responseListenerProvider, this.cacheStoreProvider, 1));
        this.viewContextBindingFactory = new ContextBindingFactory(viewOptions, this.viewStateProvider);
        this.destroyHandlerFactory = new DestroyHandlerFactory(requestModule);
        this.requestCompletionFactory = new RequestCompletionFactory(1, requestModule);
        this.preloadEventProvider = zr2.c(new ContextEventFactory(this.preloadStoreProvider, executorFactory, 1));
        ViewDestroyFactory viewDestroyFactory = new ViewDestroyFactory(this.viewStateProvider);
        // SettingsFactory appears here with the integer 2 and requestModule. The same class is
        // built with other integers and inputs earlier, so a given call is tied to its own
        // arguments.
        SettingsFactory requestSettingsFactory = new SettingsFactory(2, requestModule);
        // The arguments 0 and 2 match the two a calls and no b calls. The finished set is wrapped
        // as the destroy-set provider.
        gs0 destroySetBuilder = hs2.a(0, 2);
        destroySetBuilder.a(viewDestroyFactory);
        destroySetBuilder.a(requestSettingsFactory);
        hs2 destroySet = destroySetBuilder.c();
        destroySetProvider = zr2.c(new DestroySetFactory(destroySet, 0));
        this.requestStartFactory = new RequestStartFactory(1, requestModule);
        this.startHandlerFactory = new StartHandlerFactory();
        this.gestureHandlerFactory = new InspectorGestureFactory(1, requestModule);
        LifecycleEventFactory lifecycleEventFactory = new LifecycleEventFactory(1, requestModule);
        // The arguments 0 and 1 match the single a call. EventSetFactory is reused here with the
        // integer 0, whereas eventSetProvider was built with the integer 1.
        gs0 lifecycleSetBuilder = hs2.a(0, 1);
        lifecycleSetBuilder.a(lifecycleEventFactory);
        hs2 lifecycleSet = lifecycleSetBuilder.c();
        this.lifecycleEventSetProvider = zr2.c(new EventSetFactory(lifecycleSet, 0));
        this.stopHandlerFactory = new StopHandlerFactory();
        requestStopFactory = new RequestStopFactory(0, requestModule);
    }

    /**
     * Returns the object from the ad controller provider, cast to AdController. Each call goes
     * through the same stored provider.
     */
    @Override
    public final AdController getController() {
        return (AdController) adControllerProvider.b();
    }

    /**
     * Returns the object from the main controller provider, cast to MainController. This is the
     * same provider the render controller was given.
     */
    @Override
    public final MainController getMainProvider() {
        return (MainController) mainControllerProvider.b();
    }

    /**
     * Every call builds a new SessionComponent that shares this component's app module and this
     * component itself. Only sessionModule and sessionParams differ between calls.
     */
    @Override
    public final SessionComponent createSession(SessionModule sessionModule, SessionParams sessionParams) {
        return new SessionComponent(appModule, self, sessionModule, sessionParams);
    }
}
