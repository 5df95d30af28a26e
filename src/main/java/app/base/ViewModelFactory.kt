/*
 * Builds ViewModels for a ViewModelProvider from one shared BaseRepository and an optional
 * Application. create walks a fixed list of ViewModel classes in order and takes the first branch
 * whose class is assignable to the requested type. That branch downcasts the repository to the
 * matching repository subtype and calls the ViewModel's constructor. The caller must therefore
 * pair the factory's repository with the ViewModel it asks for, or the cast throws
 * ClassCastException. Only the Splash, Login and DefaultError branches use the Application.
 */
package app.base

import viewmodel.AdditionalFieldViewModel
import viewmodel.AddressViewModel
import viewmodel.ApplyCouponViewModel
import viewmodel.BillingViewModel
import viewmodel.BookmarkViewModel
import viewmodel.CartViewModel
import viewmodel.CategoryViewModel
import viewmodel.CustomPageViewModel
import viewmodel.CustomSearchViewModel
import viewmodel.DefaultErrorViewModel
import viewmodel.DetailsViewModel
import viewmodel.FieldEditorViewModel
import viewmodel.ForgotPasswordViewModel
import viewmodel.HomeViewModel
import viewmodel.LoginViewModel
import viewmodel.MenuViewModel
import viewmodel.MyAppsViewModel
import viewmodel.MyOrdersViewModel
import viewmodel.PageListViewModel
import viewmodel.PaymentsViewModel
import viewmodel.PostListViewModel
import viewmodel.ProductCategoryViewModel
import viewmodel.ProductDetailsViewModel
import viewmodel.ProductGridViewModel
import viewmodel.ProductListViewModel
import viewmodel.ProfileViewModel
import viewmodel.ReviewsViewModel
import viewmodel.RewardsViewModel
import viewmodel.SettingsViewModel
import viewmodel.ShippingViewModel
import viewmodel.SplashViewModel
import viewmodel.WebviewViewModel
import repository.AdditionalFieldRepository
import repository.AddressRepository
import repository.ApplyCouponRepository
import repository.BillingRepository
import repository.BookmarkRepository
import repository.CartRepository
import repository.CategoryRepository
import repository.CustomPageRepository
import repository.DefaultErrorRepository
import repository.DetailsRepository
import repository.FieldEditorRepository
import repository.ForgotPasswordRepository
import repository.HomeRepository
import repository.LoginRepository
import repository.MenuRepository
import repository.MyAppsRepository
import repository.MyOrdersRepository
import repository.PageListRepository
import repository.PaymentsRepository
import repository.PostListRepository
import repository.ProductCategoryRepository
import repository.ProductDetailsRepository
import repository.ProductListRepository
import repository.ProfileRepository
import repository.ReviewsRepository
import repository.RewardsRepository
import repository.SettingsRepository
import repository.ShippingRepository
import repository.SplashRepository
import repository.WebviewRepository
import app.data.BaseRepository
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The repository is held as BaseRepository and narrowed by a cast inside create. application is
 * dereferenced only in the branches that need it, so other ViewModels can be built with null.
 */
class ViewModelFactory(
    private val repository: BaseRepository,
    private val application: Application?
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass.isAssignableFrom(X) is true when X is modelClass itself or a subtype of it, so a
     * test matches the exact class or any supertype of it. Asking for ViewModel::class.java
     * therefore matches the first branch and yields a SplashViewModel. Asking for a subclass of a
     * listed ViewModel matches no branch and reaches the else.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // The when's value has the common type ViewModel and is cast to T without a runtime check.
        // Each branch builds the class its own condition tested, which is assignable to the
        // requested type.
        return when {
            modelClass.isAssignableFrom(SplashViewModel::class.java) -> {
                // application!! throws NullPointerException when the factory was built with a null
                // Application. The Login and DefaultError branches have the same requirement.
                SplashViewModel(repository as SplashRepository, application!!)
            }
            modelClass.isAssignableFrom(MyAppsViewModel::class.java) -> {
                // The cast runs before the constructor, so a repository of the wrong subtype
                // throws ClassCastException and no ViewModel is built.
                MyAppsViewModel(repository as MyAppsRepository)
            }
            modelClass.isAssignableFrom(MenuViewModel::class.java) -> {
                MenuViewModel(repository as MenuRepository)
            }

            modelClass.isAssignableFrom(PageListViewModel::class.java) -> {
                PageListViewModel(repository as PageListRepository)
            }

            modelClass.isAssignableFrom(PostListViewModel::class.java) -> {
                PostListViewModel(repository as PostListRepository)
            }

            modelClass.isAssignableFrom(LoginViewModel::class.java) -> {
                LoginViewModel(repository as LoginRepository, application!!)
            }

            modelClass.isAssignableFrom(ForgotPasswordViewModel::class.java) -> {
                ForgotPasswordViewModel(repository as ForgotPasswordRepository)
            }

            modelClass.isAssignableFrom(ProfileViewModel::class.java) -> {
                ProfileViewModel(repository as ProfileRepository)
            }
            modelClass.isAssignableFrom(SettingsViewModel::class.java) -> {
                // The cast's value is discarded, but it still throws ClassCastException for any
                // other repository type. This keeps the same pairing check as the other branches
                // before SettingsViewModel is built with no arguments.
                repository as SettingsRepository
                SettingsViewModel()
            }
            modelClass.isAssignableFrom(DetailsViewModel::class.java) -> {
                DetailsViewModel(repository as DetailsRepository)
            }
            modelClass.isAssignableFrom(WebviewViewModel::class.java) -> {
                WebviewViewModel(repository as WebviewRepository)
            }
            modelClass.isAssignableFrom(CustomPageViewModel::class.java) -> {
                CustomPageViewModel(repository as CustomPageRepository)
            }
            modelClass.isAssignableFrom(CustomSearchViewModel::class.java) -> {
                // no repository passed here is a CustomSearchRepository, so the cast always fails
                throw ClassCastException()
            }
            modelClass.isAssignableFrom(HomeViewModel::class.java) -> {
                HomeViewModel(repository as HomeRepository)
            }
            modelClass.isAssignableFrom(CategoryViewModel::class.java) -> {
                CategoryViewModel(repository as CategoryRepository)
            }
            modelClass.isAssignableFrom(ProductDetailsViewModel::class.java) -> {
                ProductDetailsViewModel(repository as ProductDetailsRepository)
            }
            modelClass.isAssignableFrom(ProductListViewModel::class.java) -> {
                ProductListViewModel(repository as ProductListRepository)
            }
            modelClass.isAssignableFrom(ProductCategoryViewModel::class.java) -> {
                ProductCategoryViewModel(repository as ProductCategoryRepository)
            }
            modelClass.isAssignableFrom(ReviewsViewModel::class.java) -> {
                ReviewsViewModel(repository as ReviewsRepository)
            }
            modelClass.isAssignableFrom(BillingViewModel::class.java) -> {
                BillingViewModel(repository as BillingRepository)
            }
            modelClass.isAssignableFrom(ShippingViewModel::class.java) -> {
                ShippingViewModel(repository as ShippingRepository)
            }
            modelClass.isAssignableFrom(CartViewModel::class.java) -> {
                CartViewModel(repository as CartRepository)
            }
            modelClass.isAssignableFrom(ApplyCouponViewModel::class.java) -> {
                ApplyCouponViewModel(repository as ApplyCouponRepository)
            }
            modelClass.isAssignableFrom(RewardsViewModel::class.java) -> {
                RewardsViewModel(repository as RewardsRepository)
            }
            modelClass.isAssignableFrom(FieldEditorViewModel::class.java) -> {
                FieldEditorViewModel(repository as FieldEditorRepository)
            }
            modelClass.isAssignableFrom(AddressViewModel::class.java) -> {
                AddressViewModel(repository as AddressRepository)
            }
            modelClass.isAssignableFrom(AdditionalFieldViewModel::class.java) -> {
                AdditionalFieldViewModel(repository as AdditionalFieldRepository)
            }
            modelClass.isAssignableFrom(AdditionalFieldViewModel::class.java) -> {
                AdditionalFieldViewModel(repository as AdditionalFieldRepository)
            }
            modelClass.isAssignableFrom(PaymentsViewModel::class.java) -> {
                PaymentsViewModel(repository as PaymentsRepository)
            }
            modelClass.isAssignableFrom(MyOrdersViewModel::class.java) -> {
                MyOrdersViewModel(repository as MyOrdersRepository)
            }
            modelClass.isAssignableFrom(ProductGridViewModel::class.java) -> {
                // ProductGridViewModel takes the same ProductListRepository as
                // ProductListViewModel, so a factory built with that repository can create either
                // one.
                ProductGridViewModel(repository as ProductListRepository)
            }
            modelClass.isAssignableFrom(DefaultErrorViewModel::class.java) -> {
                DefaultErrorViewModel(repository as DefaultErrorRepository, application!!)
            }
            modelClass.isAssignableFrom(BookmarkViewModel::class.java) -> {
                BookmarkViewModel(repository as BookmarkRepository)
            }
            else -> {
                // Reached for any class not listed above, including subclasses of listed
                // ViewModels. The message does not name the requested class.
                throw IllegalArgumentException("------ViewModel Class not found!")
            }
        } as T
    }
}
