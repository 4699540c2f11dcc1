/*
 * Builds four network clients and their API services as top-level values, then declares the Koin
 * modules that construct view models, use cases, repositories, local and remote data sources, and
 * auth and utility helpers. View models use viewModel definitions, use cases use factory, and
 * every binding in the other modules uses single. The network services are not Koin bindings;
 * data-source definitions capture them directly. Because they are top-level properties, the first
 * access to any value in this file runs all their initializers in source order, including the ones
 * that read App.context, so App.context must be usable before these modules are handed to Koin.
 */
package com.drabenia.android.portalmini

import app.account.AccountInfo
import app.account.AccountStore
import app.account.NoticeSource
import app.account.AuthManager
import app.account.CacheRepository
import app.account.ConfigRepository
import app.account.DeviceInfoStore
import app.account.FileCache
import app.account.FileStorage
import app.account.ItemStore
import app.account.ListRepository
import app.account.PreferenceFlags
import app.account.ServiceInfoSource
import app.account.ProfileSettings
import app.account.EndingAdRepository
import app.account.SessionStore
import app.account.SettingsStore
import app.account.SyncRepository
import app.account.SkaiRepository
import app.account.TokenStore
import app.account.UserSettings
import app.config.ServerUrls
import app.network.NetworkManager
import app.state.ServerUrlCacheDataSource
import app.state.NoticeListCacheDataSource
import app.state.NoticeListRepository
import app.state.ServerUrlRepository
import app.state.ServiceInfoCacheDataSource
import app.state.ServiceInfoRepository
import app.state.SkaiCacheDataSource
import app.state.SkaiCacheRepository
import app.storage.AppFileStore
import com.drabenia.android.portalmini.common.utils.AndroidResourceProvider
import com.drabenia.android.portalmini.common.utils.StringResolver
import com.drabenia.android.portalmini.data.repository.AppConfigRepositoryImpl
import com.drabenia.android.portalmini.data.repository.BrowserSettingRepositoryImpl
import com.drabenia.android.portalmini.data.repository.CacheRepositoryImpl
import com.drabenia.android.portalmini.data.repository.DownloadRepositoryImpl
import com.drabenia.android.portalmini.data.repository.EndingAdRepositoryImpl
import com.drabenia.android.portalmini.data.repository.FileRepositoryImpl
import com.drabenia.android.portalmini.data.repository.GcmRepositoryImpl
import com.drabenia.android.portalmini.data.repository.HistoryRepositoryImpl
import com.drabenia.android.portalmini.data.repository.IntroRepositoryImpl
import com.drabenia.android.portalmini.data.repository.MigrationRepository
import com.drabenia.android.portalmini.data.repository.NoticeRepository
import com.drabenia.android.portalmini.data.repository.NotificationRepository
import com.drabenia.android.portalmini.data.repository.PortalRepository
import com.drabenia.android.portalmini.data.repository.PortalRepositoryImpl
import com.drabenia.android.portalmini.data.repository.PreferenceRepository
import com.drabenia.android.portalmini.data.repository.SearchHistoryRepository
import com.drabenia.android.portalmini.data.repository.SearchRepository
import com.drabenia.android.portalmini.data.repository.ServerRepository
import com.drabenia.android.portalmini.data.repository.SettingRepositoryImpl
import com.drabenia.android.portalmini.data.repository.SkaiRepositoryImpl
import com.drabenia.android.portalmini.data.repository.StatRepositoryImpl
import com.drabenia.android.portalmini.data.repository.UserRepositoryImpl
import com.drabenia.android.portalmini.data.source.db.MyHistoryDataSource
import com.drabenia.android.portalmini.data.source.db.MyHistoryDataSourceImpl
import com.drabenia.android.portalmini.data.source.db.BookMarkDataSource
import com.drabenia.android.portalmini.data.source.db.BookMarkDataSourceImpl
import com.drabenia.android.portalmini.data.source.db.SearchHistoryDataSource
import com.drabenia.android.portalmini.data.source.db.SearchHistoryDataSourceImpl
import com.drabenia.android.portalmini.data.source.local.AppConfigurationDataSource
import com.drabenia.android.portalmini.data.source.local.AppSettingsStore
import com.drabenia.android.portalmini.data.source.local.BrowserSettingsDataSource
import com.drabenia.android.portalmini.data.source.local.EventImageLocalDataSource
import com.drabenia.android.portalmini.data.source.local.FlagStore
import com.drabenia.android.portalmini.data.source.local.GcmLocalDataSource
import com.drabenia.android.portalmini.data.source.local.MigrationFlagStore
import com.drabenia.android.portalmini.data.source.local.MigrationPrefsStore
import com.drabenia.android.portalmini.data.source.local.MobileLoginSource
import com.drabenia.android.portalmini.data.source.local.NotificationPreferences
import com.drabenia.android.portalmini.data.source.local.PortalLocalDataSource
import com.drabenia.android.portalmini.data.source.local.GcmStore
import com.drabenia.android.portalmini.data.source.local.ServerConfigStore
import com.drabenia.android.portalmini.data.source.local.SkaiCodeProvider
import com.drabenia.android.portalmini.data.source.local.SkaiStore
import com.drabenia.android.portalmini.data.source.local.UserSettingsStore
import com.drabenia.android.portalmini.data.source.remote.AdApi
import com.drabenia.android.portalmini.data.source.remote.AdInfoApi
import com.drabenia.android.portalmini.data.source.remote.AdInfoApiImpl
import com.drabenia.android.portalmini.data.source.remote.ArticleApi
import com.drabenia.android.portalmini.data.source.remote.BookmarkApi
import com.drabenia.android.portalmini.data.source.remote.BookmarkApiImpl
import com.drabenia.android.portalmini.data.source.remote.CategoryApi
import com.drabenia.android.portalmini.data.source.remote.ClickStatApi
import com.drabenia.android.portalmini.data.source.remote.LocalFileStore
import com.drabenia.android.portalmini.data.source.remote.LocalFileStoreImpl
import com.drabenia.android.portalmini.data.source.remote.NewsApi
import com.drabenia.android.portalmini.data.source.remote.PortalApi
import com.drabenia.android.portalmini.data.source.remote.PortalRemoteDataSource
import com.drabenia.android.portalmini.data.source.remote.RemoteStatSource
import com.drabenia.android.portalmini.data.source.remote.SearchRemoteDataSource
import com.drabenia.android.portalmini.data.source.remote.TopicApi
import com.drabenia.android.portalmini.data.source.remote.TopicApiImpl
import com.drabenia.android.portalmini.data.source.remote.WidgetApi
import com.drabenia.android.portalmini.data.source.remote.WidgetApiImpl
import com.drabenia.android.portalmini.domain.usecase.AppConfigUseCase
import com.drabenia.android.portalmini.domain.usecase.CommentItem
import com.drabenia.android.portalmini.domain.usecase.BrowserSettingUseCase
import com.drabenia.android.portalmini.domain.usecase.DownloadUseCase
import com.drabenia.android.portalmini.domain.usecase.EndingAdUseCase
import com.drabenia.android.portalmini.domain.usecase.FileUseCase
import com.drabenia.android.portalmini.domain.usecase.HistoryUseCase
import com.drabenia.android.portalmini.domain.usecase.IntroUseCase
import com.drabenia.android.portalmini.domain.usecase.NotificationUseCase
import com.drabenia.android.portalmini.domain.usecase.PortalNoticeUseCase
import com.drabenia.android.portalmini.domain.usecase.PortalTextUseCase
import com.drabenia.android.portalmini.domain.usecase.PushUseCase
import com.drabenia.android.portalmini.domain.usecase.SearchAutoCompleteUseCase
import com.drabenia.android.portalmini.domain.usecase.SearchHistoryUseCase
import com.drabenia.android.portalmini.domain.usecase.ServiceSettingsUseCase
import com.drabenia.android.portalmini.domain.usecase.SettingUseCase
import com.drabenia.android.portalmini.domain.usecase.TimerUseCase
import com.drabenia.android.portalmini.domain.usecase.ToggleSettingUseCase
import com.drabenia.android.portalmini.domain.usecase.UserUseCase
import com.drabenia.android.portalmini.presentation.view.SettingNotifier
import com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxBookmarkViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.AddressBoxHistoryViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.AutoCompleteViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.AuthCodeViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.BookmarkEditViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.DarkModeViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.FlagViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.HistoryViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.HomeIconEditorViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.HomeViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.LocationSettingsViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.NewBookMarkViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.NoticeDetailViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.NoticeListViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.NotificationSettingEtiquetteViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.NotificationSettingViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.NotificationToggleViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.PairedSignalViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.PathViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.PortalViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.SearchViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.AppInfoViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.SettingAccountViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.SettingsViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.SignalViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.SplashViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.TextSizeViewModel
import com.drabenia.android.portalmini.presentation.viewmodel.WebUrlViewModel
import com.drabenia.auth.MainAuthClient
import com.drabenia.auth.MobileLogin
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

//region network
val mainClient : NetworkManager = NetworkManager(
        App.context,
        MainAuthClient.accessTokenInterface, MainAuthClient.consumerInterface,
    ).apply {
        // ServerUrls.getApiUrl() is evaluated once, when this property initializes, and is not
        // called again, so a later change in what it returns does not reach any client built in
        // this file.
        initScalarsJsonService(ServerUrls.getApiUrl())
    }
/**
 * mainService is passed as portalService to PortalRemoteDataSource and to BookmarkApiImpl.
 * Initializers run in declaration order, so mainClient is already configured when createService is
 * called here.
 */
val mainService : PortalApi = mainClient.createService(PortalApi::class.java)

/**
 * Uses the same API URL as mainClient but is set up through initSimpleXmlService rather than
 * initScalarsJsonService, so authService and mainService are two separately configured PortalApi
 * instances and each data source picks one explicitly.
 */
val authClient : NetworkManager = NetworkManager(
        App.context,
        MainAuthClient.accessTokenInterface,
        MainAuthClient.consumerInterface,
    ).apply {
        initSimpleXmlService(ServerUrls.getApiUrl())
    }

/**
 * authService goes to RemoteStatSource, TopicApiImpl, both WidgetApiImpl instances and
 * PortalRemoteDataSource's statSource.
 */
val authService : PortalApi = authClient.createService(PortalApi::class.java)

val clickStatClient : NetworkManager = NetworkManager(
        App.context,
        MainAuthClient.accessTokenInterface, MainAuthClient.consumerInterface,
    ).apply {
        // Differs from authClient only in its base URL, which comes from getStatClickUrl instead
        // of getApiUrl.
        initSimpleXmlService(ServerUrls.getStatClickUrl())
    }

/**
 * Only the two WidgetApiImpl constructions consume clickStatService.
 */
val clickStatService : ClickStatApi = clickStatClient.createService(ClickStatApi::class.java)

val adClient : NetworkManager = NetworkManager(
        App.context,
        MainAuthClient.accessTokenInterface,
        MainAuthClient.consumerInterface,
    ).apply {
        // Points at the network ad host. The adService built from it is handed to
        // AdInfoApiImpl.
        initSimpleXmlService(ServerUrls.getNetworkAdUrl())
    }

val adService : AdApi = adClient.createService(AdApi::class.java)
//endregion

//region viewModel
val viewModelModule = module {
    // Koin matches each get() to a constructor parameter by that parameter's type. The number of
    // get() calls must therefore equal the constructor's parameter count, and every parameter type
    // needs a registered binding, or resolution throws when a screen first asks for the view
    // model. Koin keeps one instance per ViewModel owner, so the same owner receives the same
    // object each time.
    viewModel { SettingsViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { SettingAccountViewModel(get()) }
    viewModel { SplashViewModel(get(), get(), get()) }
    viewModel { PortalViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { WebUrlViewModel(get()) }
    viewModel { HistoryViewModel(get()) }
    // Definitions with no get() build view models that take nothing from the graph; registering
    // them still lets Koin create and retain them per owner.
    viewModel { PairedSignalViewModel() }
    viewModel { SearchViewModel(get(), get(), get()) }
    // Notice view model
    viewModel { NoticeListViewModel(get(), get()) }
    viewModel { NoticeDetailViewModel(get(), get()) }
    // auth viewmodel
    viewModel { AuthCodeViewModel(get()) }
    // path view model
    viewModel { PathViewModel() }
    // home edit view model
    viewModel { HomeIconEditorViewModel() }
    viewModel { HomeViewModel() }
    viewModel { FlagViewModel() }

    // notification view model
    viewModel { NotificationToggleViewModel(get()) }
    viewModel { NotificationSettingViewModel(get(), get()) }
    viewModel { NotificationSettingEtiquetteViewModel(get()) }

    // text size view model
    viewModel { TextSizeViewModel(get()) }

    // location view model
    viewModel { LocationSettingsViewModel(get()) }
    viewModel { AppInfoViewModel(get()) }
    // search autocomplete viewmodel
    viewModel {
        AutoCompleteViewModel(get(), get())
    }
    // address box view model
    viewModel {
        AddressBoxHistoryViewModel(get(), get())
    }
    viewModel { AddressBoxBookmarkViewModel(get()) }

    viewModel { NewBookMarkViewModel(get()) }

    viewModel { BookmarkEditViewModel() }

    viewModel { SignalViewModel() }

    // 다크모드 설정 viewModel
    viewModel { DarkModeViewModel(get()) }
}
//endregion

val useCaseModule = module {

    // factory builds a new use case on every resolution, so no two consumers share a use case
    // object. Any state kept inside one lasts only as long as its holder, while the repositories
    // and data sources it resolves are shared singletons.
    factory<UserUseCase> {
        UserUseCase(get())
    }

    factory<NotificationUseCase> {
        NotificationUseCase(get(), get())
    }

    factory<IntroUseCase> {
        IntroUseCase(get(), get(), get())
    }

    factory<ServiceSettingsUseCase> {
        ServiceSettingsUseCase(get(), get(), get())
    }

    factory<FileUseCase> {
        FileUseCase(get(), get(), get())
    }

    factory<HistoryUseCase> {
        HistoryUseCase(get())
    }

    factory<SearchHistoryUseCase> {
        SearchHistoryUseCase(get())
    }

    factory<BrowserSettingUseCase> {
        BrowserSettingUseCase(get())
    }

    factory<PushUseCase> {
        PushUseCase(get(), get(), get(), get(), get())
    }

    factory<AppConfigUseCase> {
        AppConfigUseCase(get())
    }

    factory<ToggleSettingUseCase> {
        ToggleSettingUseCase(get())
    }

    factory<EndingAdUseCase> {
        EndingAdUseCase(get(), get(), get())
    }

    factory<SearchAutoCompleteUseCase>{
        SearchAutoCompleteUseCase(get())
    }

    // download Usecase
    factory<DownloadUseCase> {
        DownloadUseCase(get())
    }

    // timer usecase
    factory<TimerUseCase> {
        // Takes no dependencies; as a factory, each consumer gets its own TimerUseCase object.
        TimerUseCase()
    }

    factory<PortalNoticeUseCase> {
        PortalNoticeUseCase(get(),get(),get())
    }

    factory<PortalTextUseCase> {
        PortalTextUseCase(get())
    }

    factory<SettingUseCase> {
        SettingUseCase(get())
    }

    factory<CommentItem> {
        CommentItem(get())
    }
}

//region repositories
val repositoryModule = module {
    // user repository
    single<AuthManager> {
        // This binds the imported app.account.AuthManager. localDataSourceModule binds a separate
        // local type of the same simple name to MobileLoginSource, so the two registrations
        // coexist.
        UserRepositoryImpl(get())
    }
    // portal repository
    single <AccountInfo> {
        // PortalRepository is reachable only as AccountInfo, while PortalRepositoryImpl below is
        // reachable only as ServiceInfoSource. A consumer therefore gets a different class
        // depending on which interface it asks for.
        PortalRepository(get())
    }

    single<ServiceInfoSource> {
        PortalRepositoryImpl(get(), get(), get(),
                             get(), get(), get())
    }
    // history repository
    single<ItemStore> {
        HistoryRepositoryImpl(get())
    }

    // search History Repository
    single<CacheRepository> {
        // Injection goes by interface, so asking for CacheRepository yields
        // SearchHistoryRepository, not CacheRepositoryImpl. CacheRepositoryImpl is bound to
        // SessionStore further down.
        SearchHistoryRepository(get())
    }

    // setting Repository
    single<SettingsStore> {
        BrowserSettingRepositoryImpl(get())
    }

    // profile setting
    single<ProfileSettings> {
        PreferenceRepository(get())
    }

    single<ConfigRepository> {
        ServerRepository(get())
    }

    // App configuration
    single<AccountStore> {
        AppConfigRepositoryImpl(get())
    }

    // statRepository
    single {
        // Built directly here, so this repository holds its own WidgetApiImpl rather than the
        // WidgetApi single from localDataSourceModule. Both wrap the same authService and
        // clickStatService.
        val widgetApi = WidgetApiImpl(authService, clickStatService)
        // This single has no type argument, so Koin registers it under StatRepositoryImpl itself.
        // It can be injected only by requesting that concrete class, unlike every other repository
        // in this module, each of which is bound to an interface. The explicit type arguments on
        // each get tell Koin which binding to look up for every local value.
        val notificationDataSource = get<UserSettingsStore>()
        // The qualified name selects the local BrowserSettingsStore, which localDataSourceModule
        // binds to BrowserSettingsDataSource.
        val browserSettingDataSource = get<com.drabenia.android.portalmini.data.source.local.BrowserSettingsStore>()
        val skaiStore = get<SkaiCodeProvider>()
        val serverUrlStore = get<ServerConfigStore>()
        // The qualified name selects the local AuthManager backed by MobileLoginSource, not
        // app.account.AuthManager, which is bound to UserRepositoryImpl.
        val userLocalDataSource = get<com.drabenia.android.portalmini.data.source.local.AuthManager>()
        val flagStore = get<FlagStore>()
        // Arguments are positional. Each local carries its own declared type, so the compiler
        // checks every position against the constructor's parameter types.
        StatRepositoryImpl(userLocalDataSource, widgetApi, notificationDataSource,
                           browserSettingDataSource, skaiStore, serverUrlStore,
                           flagStore)
    }

    // gcm repo
    single<TokenStore> {
        GcmRepositoryImpl(get())
    }

    single<DeviceInfoStore> {
        IntroRepositoryImpl(get())
    }

    // flag repo
    single<PreferenceFlags> {
        SettingRepositoryImpl(get())
    }

    // download repository
    single<FileCache> {
        DownloadRepositoryImpl(get())
    }

    // file repository
    single<FileStorage> {
        FileRepositoryImpl(get())
    }

    // notification setting repository
    single<UserSettings> {
        NotificationRepository(get())
    }

    // Skai 코드 repository
    single<SkaiRepository> {
        SkaiRepositoryImpl(get(), get())
    }

    // 종료광고
    single<EndingAdRepository> {
        EndingAdRepositoryImpl(get())
    }

    // search log cache repository
    single<SessionStore> {
        CacheRepositoryImpl(get())
    }

    // search keyword repository
    single<ListRepository> {
        SearchRepository(get())
    }

    // postings repository
    single<NoticeSource> {
        NoticeRepository(get(), get())
    }

    // system migration repository
    single<SyncRepository> {
        // Server bookmarks, the migration flags, the bookmarks on the device and the two stores
        // the request parameters are read from, each resolved by its type.
        MigrationRepository(get(), get(), get(), get(), get())
    }


}
//endregion

//region dataSources
val localDataSourceModule = module {
    // User local DataSource
    single<com.drabenia.android.portalmini.data.source.local.AuthManager> {
        // androidContext() works only if the Koin application was started with an Android context.
        // Without one, this and every other definition that calls androidContext() throws when
        // first resolved.
        MobileLoginSource(context = androidContext())
    }

    // browser configuration local Datasource
    single<com.drabenia.android.portalmini.data.source.local.BrowserSettingsStore> {
        BrowserSettingsDataSource()
    }

    // notification setting Datasource
    single<UserSettingsStore> {
        NotificationPreferences()
    }

    // bookmark datasource
    single<BookMarkDataSource> {
        BookMarkDataSourceImpl(androidContext())
    }

    // history datasource
    single<MyHistoryDataSource> {
        MyHistoryDataSourceImpl(context = androidContext())
    }

    // search keyword datasource
    single<SearchHistoryDataSource> {
        SearchHistoryDataSourceImpl(androidContext())
    }

    // skai start datasource
    single<SkaiCodeProvider> {
        SkaiStore()
    }

    // The four app.state cache data sources (Skai, service info, server URL and notice list) are
    // each constructed without arguments and held as singletons. Any state they hold is shared by
    // every consumer for the life of the Koin container.
    single<SkaiCacheDataSource> {
        SkaiCacheRepository()
    }

    // portal local datasource
    single<ServerConfigStore> {
        PortalLocalDataSource()
    }

    // app configuration local data
    single<com.drabenia.android.portalmini.data.source.local.AppConfigurationStore> {
        AppConfigurationDataSource()
    }

    // Gcm local datasource
    single<GcmStore> {
        GcmLocalDataSource()
    }

    // intro local datasource
    single<com.drabenia.android.portalmini.data.source.local.EventImageStore> {
        // Fully qualified because app.account.TokenStore is already imported under the same simple
        // name. The two are distinct types with separate bindings.
        EventImageLocalDataSource(androidContext())
    }

    // news remote datasource
    single<ArticleApi> {
        RemoteStatSource(androidContext(), authService)
    }

    single<ServiceInfoCacheDataSource> {
        ServiceInfoRepository()
    }

    single<FlagStore> {
        AppSettingsStore(androidContext())
    }

    // widget remote datasource
    single<WidgetApi> {
        WidgetApiImpl(authService, clickStatService)
    }

    single<LocalFileStore> {
        LocalFileStoreImpl(androidContext())
    }

    // Spelled out for the same reason: app.account.FileStorage is imported, and this local FileStorage
    // is a different binding.
    single<com.drabenia.android.portalmini.data.source.local.FileStorage> {
        AppFileStore(androidContext())
    }

    single<AdInfoApi> {
        AdInfoApiImpl(androidContext(), adService)
    }

    single<CategoryApi>{
        SearchRemoteDataSource()
    }
    single<ServerUrlCacheDataSource> {
        ServerUrlRepository()
    }

    // portal remote datasource
    single<NewsApi> {
        // statSource and portalService are both PortalApi, so only the named arguments keep
        // authService and mainService in their intended places. Swapping them would still compile.
        PortalRemoteDataSource(context = androidContext(), statSource = authService, portalService = mainService)
    }

    // topic remote datasource
    single<TopicApi> {
        TopicApiImpl(androidContext(), authService)
    }

    single<NoticeListCacheDataSource> {
        NoticeListRepository()
    }

    single<BookmarkApi> {
        BookmarkApiImpl(androidContext(), mainService)
    }

    // system Migration flag store
    single<MigrationFlagStore> {
        MigrationPrefsStore()
    }
}
//endregion

val authModule = module {
    // A single MobileLogin per Koin container, built with the context registered through
    // androidContext(). Every consumer shares this one instance.
    single<MobileLogin> {
        MobileLogin(androidContext())
    }

    single<SettingNotifier> {
        // The second argument is resolved by the type of SettingNotifier's second constructor
        // parameter, from any module loaded alongside this one.
        SettingNotifier(androidContext(), get())
    }
}


val utilsModule = module {
    // Code that depends on StringResolver receives an AndroidResourceProvider built from Koin's
    // registered context, so that code needs no Context of its own.
    single<StringResolver> { AndroidResourceProvider(androidContext()) }
}
