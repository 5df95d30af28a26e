package com.lanlazo.app.network.models.asyncDashboard

class DashboardDataItem(
    var style: Style = Style(),
)
