/*
 * Wraps the plan network calls and turns each NetworkResponse into a Result. API errors pass their
 * raw body through as Result.ApiError. Network failures, unknown errors and a null success body
 * all become Result.Error. In each of the four calls, a 401 also clears the login flag in
 * UserPrefs through loadFromStore. consumePurchase chooses the Bazaar or Myket endpoint from
 * BuildType and, on success, stores the plan dates through SubscriptionStore before returning.
 * fetchOrder sends the current build's store name along with the order id.
 */
package app.repository

import logging.Logger
import app.prefs.SubscriptionModel
import app.prefs.SubscriptionStore
import app.prefs.UserPrefs
import app.util2.BuildType
import app.util2.Result
import salami.shahab.checkman.data.network.adapter.NetworkResponse
import salami.shahab.checkman.data.network.da.PlanDataAccess
import salami.shahab.checkman.data.network.model.MarketResponseModel
import salami.shahab.checkman.data.network.model.OrderResponse
import salami.shahab.checkman.data.network.model.PlanResponse
import salami.shahab.checkman.data.network.model.UserTransactionResponse

class PlanRepository(
    private val networkDa: PlanDataAccess,
    private val dataStore: UserPrefs,
    private val subscriptionRepository: SubscriptionStore
) {
    // Marks the user as logged out after an unauthorized response.
    private suspend fun loadFromStore() {
        dataStore.setIsLogin(false)
    }

    suspend fun consumePurchase(
        productId: String, purchaseToken: String, developerPayload: String
    ): Result<MarketResponseModel> {
        // Every build that is not Myket takes the Bazaar endpoint. Both calls send the same fixed
        // package name and pass developerPayload as the orderId.
        val result = if (!BuildType.isMyket()) {
            networkDa.consumeBazaar(
                productId = productId,
                purchaseToken = purchaseToken,
                packageName = "com.example.checkman",
                orderId = developerPayload
            )
        } else {
            networkDa.consumeMyket(
                productId = productId,
                purchaseToken = purchaseToken,
                packageName = "com.example.checkman",
                orderId = developerPayload
            )
        }
        return when (result) {
            is NetworkResponse.ApiError -> {
                // Other codes, for example 400 or 500, skip the logout and still return ApiError
                // with the body unchanged.
                if (result.code == 401) {
                    loadFromStore()
                }
                Result.ApiError(result.body)
            }

            is NetworkResponse.NetworkError -> {
                Result.Error(Exception("No internet connection"))
            }

            is NetworkResponse.Success<*> -> {
                // The cast targets a nullable type, so a missing body gives null and lands in the
                // error branch instead of throwing.
                val model = result.body as MarketResponseModel?
                if (model == null) {
                    Result.Error(Exception("something is wrong "))
                } else {
                    val startDate = model.plan.startDate
                    val endDate = model.plan.endDate
                    // The subscription is written before Success is returned, so a caller sees the
                    // result only after the store write finishes. The dates are kept as the
                    // strings the server sent.
                    savePurchase(startDate, endDate)
                    Result.Success(model)
                }
            }

            is NetworkResponse.UnknownError -> {
                // The stack trace is printed, and the original throwable is kept as the cause of
                // the wrapping Exception.
                result.error.printStackTrace()
                Result.Error(Exception(result.error))
            }
        }
    }

    /**
     * Logs the dates, then saves them as one SubscriptionModel built from the start and end
     * strings.
     */
    private suspend fun savePurchase(startDate: String, endDate: String) {
        Logger.instance.log("So Now purchase is complete start=$startDate ,end=$endDate")
        subscriptionRepository.saveSubscription(SubscriptionModel(startDate, endDate))
    }

    suspend fun fetchPlans(): Result<PlanResponse> {
        return when (val result = networkDa.listOfPlans()) {
            is NetworkResponse.ApiError -> {
                if (result.code == 401) {
                    loadFromStore()
                }
                Result.ApiError(result.body)
            }

            is NetworkResponse.NetworkError -> {
                Result.Error(Exception("No internet connection"))
            }

            is NetworkResponse.Success<*> -> {
                val planResult = result.body as PlanResponse?
                if (planResult == null) Result.Error(Exception("something is wrong "))
                else return Result.Success(planResult)
            }

            is NetworkResponse.UnknownError -> {
                result.error.printStackTrace()
                Result.Error(Exception(result.error))
            }
        }

    }


    suspend fun fetchTransactions(): Result<UserTransactionResponse> {
        return when (val result = networkDa.listOfUserTransactions()) {
            is NetworkResponse.ApiError -> {
                if (result.code == 401) {
                    loadFromStore()
                }
                Result.ApiError(result.body)
            }

            is NetworkResponse.NetworkError -> {
                Result.Error(Exception("No internet connection"))
            }

            is NetworkResponse.Success<*> -> {
                val listOfUserTransactionResult = result.body as UserTransactionResponse?
                if (listOfUserTransactionResult == null) Result.Error(Exception("something is wrong "))
                else return Result.Success(listOfUserTransactionResult)
            }

            is NetworkResponse.UnknownError -> {
                result.error.printStackTrace()
                Result.Error(Exception(result.error))
            }
        }

    }

    suspend fun fetchOrder(orderId: String): Result<OrderResponse> {
        // The store name of the running build tells the server which market the order belongs to.
        val marketName = BuildType.currentBuildType().storeName()
        return when (val result = networkDa.getOrderId(orderId, marketName)) {
            is NetworkResponse.ApiError -> {
                if (result.code == 401) {
                    loadFromStore()
                }
                Result.ApiError(result.body)
            }

            is NetworkResponse.NetworkError -> {
                Result.Error(Exception("No internet connection"))
            }

            is NetworkResponse.Success<*> -> {
                // This local shadows the outer result only inside this branch; the outer response
                // is no longer reachable here.
                val result = result.body as OrderResponse?
                if (result == null) Result.Error(Exception("something is wrong "))
                else Result.Success(result)
            }

            is NetworkResponse.UnknownError -> {
                result.error.printStackTrace()
                Result.Error(Exception(result.error))
            }
        }

    }

}
