package app.cheers

import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.cheers.models.CheerPageableModel

// Loads the next page of cheers into the model; a full page means more pages may follow.
fun loadCheersPage(model: CheerPageableModel): suspend () -> PageLoadResult = {
  when (val loadCheersResult = model.getCheersUseCase.invoke(
    model.postId,
    model.currentPage,
    model.pageSize,
  )) {
    is SimpleResult.Failure -> PageLoadResult.Error(loadCheersResult.error)
    is SimpleResult.Success -> {
      // A failure leaves currentPage unchanged, so the next call retries the same page.
      model.currentPage += 1
      model.items.addAll(loadCheersResult.data)

      // With pageSize 20, a page of 20 items means more may follow, and 7 items means this was the
      // last page.
      PageLoadResult.Success(
        loadCheersResult.data.size,
        loadCheersResult.data.size == model.pageSize,
      )
    }
  }
}
