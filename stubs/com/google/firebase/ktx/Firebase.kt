// Stand-in for the Firebase SDK (not served by a registry here): the Firebase entry object.
package com.google.firebase.ktx

object Firebase
